/*
 * Tests CompositeRealizer, which passes size, placement and painting to whichever child is active.
 * It also covers the source, target and icon ports of an edge curve, named configurations that
 * swap how nodes and ports paint and hit-test, StyleBundle, and the version byte that each
 * readState or readData checks. roundTrip writes through a given writer into memory and opens the
 * bytes for reading, so each stream check writes one object and reads it into a fresh one.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;

class RealizerTest {

    @Test
    void compositeGoesThroughItsActiveChild() throws Exception {
      final Document doc = new Document();
      final CompositeRealizer composite = new CompositeRealizer();
      final BaseNode small = new BaseNode();
      final BaseNode big = new BaseNode();
      small.setSize(10, 10);
      big.setSize(60, 40);
      big.setFillColor(Color.red);
      composite.addChild(small);
      composite.addChild(big);
      final GraphNode v = doc.addNode(composite);
      // Only the active child takes the placement: big is centred at (100, 100), so its left edge
      // is 100 - 60 / 2 = 70.
      composite.setRealizer(big);
      composite.setCenter(100, 100);
      assertEquals(70, big.getX());
      assertEquals(40, composite.getHeight());
      assertSame(v, big.getGraph());

      final BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
      final Graphics2D g = image.createGraphics();
      // Painting the node's realizer paints big, so (75, 100), inside 70..130 by 80..120, turns
      // red.
      doc.getRealizer(v).paint(g);
      assertEquals(Color.red.getRGB(), image.getRGB(75, 100));
      // Switching back to small gives the node small's size; small was never moved, so the
      // document's box is its own (0, 0, 10, 10).
      composite.setRealizer(small);
      assertEquals(10, doc.getWidth(v));
      assertEquals(new java.awt.Rectangle(0, 0, 10, 10), doc.getBoundingBox());

      final CompositeRealizer read = new CompositeRealizer();
      // The stream carries both children and which one is active; child 1 keeps its size and fill
      // colour, and the read composite reports the active child's width of 10.
      read.readData(roundTrip(composite::writeData));
      assertEquals(2, read.childCount());
      assertEquals(10, read.getWidth());
      assertEquals(60, read.childAt(1).getWidth());
      assertEquals(Color.red, read.childAt(1).getFillColor());
      assertSame(read.childAt(0), read.getRealizer());

      // A composite that has a child but no active delegate.
      final CompositeRealizer plain = new CompositeRealizer();
      plain.addChild(new BaseNode());
      final CompositeRealizer back = new CompositeRealizer();
      back.readData(roundTrip(plain::writeData));
      assertNull(back.getRealizer(), "a composite without a delegate reads back without one");
    }

    @Test
    void portsPlaceClipAndStream() throws Exception {
      final Document doc = new Document();
      final GraphNode a = doc.createNode(0, 0);
      final GraphNode b = doc.createNode(100, 0);
      final Edge e = doc.createEdge(a, b);
      final Curve c = doc.getEdgeRealizer(e);
      // Port locations are offsets from the node's centre; a's centre is (0, 0), so the absolute
      // point is (5, 10).
      c.getSourcePort().setLocation(5, 10);
      assertEquals(5, c.getSourcePort().absoluteX(doc.getRealizer(a)));
      assertEquals(new Point2D.Double(5, 10), c.getSourcePoint());

      final Point2D.Double clipped = new Point2D.Double();
      // The line from b's centre toward a is cut at b's border at x 85; the line from (100, 0) to
      // (101, 0) never leaves b, so no point is found.
      assertTrue(c.getTargetPort().clipLine(doc.getRealizer(b), 100, 0, 0, 0, clipped));
      assertEquals(85, clipped.x, 1e-6);
      assertFalse(c.getTargetPort().clipLine(doc.getRealizer(b), 100, 0, 101, 0, clipped));

      final SmoothCurve curve = new SmoothCurve();
      // Writing the curve's state and reading it into a SmoothCurve keeps the source port offset.
      curve.readState(roundTrip(c::writeState));
      assertEquals(5, curve.getSourcePort().getX());

      // An 8x4 icon at offset -15 puts the port at x 85; x 86 falls on the icon and x 95 does not.
      final IconPort icon = new IconPort(new ImageIcon(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB)));
      icon.setLocation(-15, 0);
      c.setTargetPort(icon);
      assertEquals(85, icon.absoluteX(doc.getRealizer(b)));
      assertTrue(icon.hitTest(86, 1));
      assertFalse(icon.hitTest(95, 1));
      // With the icon port, the clip point moves from 85 to 77.
      assertTrue(icon.clipLine(doc.getRealizer(b), 100, 0, 0, 0, clipped));
      assertEquals(77, clipped.x, 1e-6);

      final Port read = new Port();
      // The streams restore a plain port's offset, and an icon port's offset and icon.
      read.readState(roundTrip(c.getSourcePort()::writeState));
      assertEquals(5, read.getX());
      assertEquals(10, read.getY());
      final IconPort readIcon = new IconPort();
      readIcon.readState(roundTrip(icon::writeState));
      assertEquals(-15, readIcon.getX());
      assertNotNull(readIcon.getIcon());
    }

    @Test
    void namedConfigurationsPaintAndHitTest() {
      final RealizerFactory factory = GenericNodeRealizer.getFactory();
      final Map config = factory.createMap();
      // The configuration pairs a green painter with a hit rule that accepts only points left of
      // the centre.
      config.put(NodePainter.class, (NodePainter) ( r, g ) -> {
        g.setColor(Color.green);
        g.fill(r.getBounds());
      });
      config.put(FillRealizer.class, (FillRealizer) ( r, x, y ) -> x < r.getCenterX());
      factory.register("left", config);
      assertTrue(factory.getConfigNames().contains("left"));

      final Document doc = new Document();
      doc.setRealizerFactory(new GenericNodeRealizer());
      final GraphNode v = doc.createNode(20, 20);
      final GenericNodeRealizer r = (GenericNodeRealizer) doc.getRealizer(v);
      // The node at (20, 20) is hit at (25, 20) until the configuration is applied; after that
      // only its left half counts.
      assertEquals(v, doc.hitTest(25, 20).getHitNode());
      factory.applyConfig(r, "left");
      assertNull(doc.hitTest(25, 20).getHitNode());
      assertEquals(v, doc.hitTest(15, 20).getHitNode());
      final BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
      r.paint(image.createGraphics());
      assertEquals(Color.green.getRGB(), image.getRGB(20, 20));
      // Applying a name that was never registered throws.
      assertThrows(IllegalArgumentException.class, () -> factory.applyConfig(r, "none"));

      final PortConfigRegistry ports = AnimationKey.getConfigRegistry();
      final Map portConfig = ports.createMap();
      portConfig.put(PortStyle.class, (PortStyle) ( p, g ) -> {
        g.setColor(Color.blue);
        g.fillRect((int) p.getX() - 1, (int) p.getY() - 1, 3, 3);
      });
      portConfig.put(PortBehavior.class, (PortBehavior) ( p, x, y ) -> x == p.getX() && y == p.getY());
      ports.register("dot", portConfig);
      // A port at offset (10, 0) from the node's centre (20, 20), which puts it at (30, 20).
      final AnimationKey port = new AnimationKey(10, 0);
      r.addListener(port);
      // The default hit test accepts (28, 20), two pixels off; the "dot" behavior accepts only the
      // exact point.
      assertEquals(port, doc.hitTest(28, 20).getHitPort());
      ports.apply(port, "dot");
      assertNull(doc.hitTest(28, 20).getHitPort());
      assertEquals(port, doc.hitTest(30, 20).getHitPort());
      // The dot painter fills a 3x3 square around (30, 20).
      port.paint(image.createGraphics());
      assertEquals(Color.blue.getRGB(), image.getRGB(30, 20));
    }

    @Test
    void styleBundlePicksItsStyles() {
      final ge node = new ge() { };
      final ge defaultNode = new ge() { };
      final g edge = new g() { };
      final hA label = new hA() { };
      final ec defaultPort = new ec() { };
      // Keys in the first map win, keys missing there come from the second map, and a key missing
      // from both leaves the style null.
      final StyleBundle bundle = new StyleBundle(Map.of(ge.class, node, hA.class, label),
          Map.of(ge.class, defaultNode, g.class, edge, ec.class, defaultPort), "custom");
      assertSame(node, bundle.nodeStyle);
      assertSame(edge, bundle.edgeStyle);
      assertSame(label, bundle.labelStyle);
      assertSame(defaultPort, bundle.portStyle);
      assertNull(bundle.layoutStyle);
      assertEquals("custom", bundle.name);
    }

    @Test
    void unknownStreamVersionsAreRefused() {
      // Each reader throws when the leading version byte is one it does not accept.
      assertThrows(app.io.UnsupportedVersionException.class, () -> new Port().readState(roundTrip(out -> out.writeByte(7))));
      assertThrows(app.io.UnsupportedVersionException.class, () -> new SmoothCurve().readState(roundTrip(out -> out.writeByte(2))));
      assertThrows(app.io.UnsupportedVersionException.class, () -> new CompositeRealizer().readData(roundTrip(out -> out.writeByte(1))));
    }

    private interface Writer {
      void write( ObjectOutputStream out ) throws IOException;
    }

    /**
     * Closing the output flushes the stream header and data into the buffer before the bytes are
     * copied for reading.
     */
    private static ObjectInputStream roundTrip( final Writer writer ) throws IOException {
      final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      final ObjectOutputStream out = new ObjectOutputStream(bytes);
      writer.write(out);
      out.close();
      return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }
}
