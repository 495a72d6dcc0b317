/*
 * Tests EdgePortStage on a layout graph whose two edges map, through the EDGE_MAP_KEY provider, to
 * two document edges whose source ends share one port. The constructor builds both graphs as
 * fields. Each test then runs doLayout on the layout graph and reads the end points it leaves.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Coordinate;
import app.layout.LayoutKeys;
import app.lookup.Edge;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import org.junit.jupiter.api.Test;

class EdgePortStageTest {

    final Document doc = new Document();
    final GraphNode a = doc.createNode();
    final GraphNode b = doc.createNode();
    /**
     * Two parallel edges from a to b. Each is the document side of one layout edge below.
     */
    final Edge e1 = doc.createEdge(a, b);
    final Edge e2 = doc.createEdge(a, b);
    final layout.core.LayoutGraph lg = new layout.core.LayoutGraph();
    final GraphNode la = lg.createNode();
    final GraphNode lb = lg.createNode();
    /**
     * l1 and l2 start with different source ends, (3,0) and (0,5), set in the constructor.
     */
    final Edge l1 = lg.createEdge(la, lb);
    final Edge l2 = lg.createEdge(la, lb);

    /**
     * Both source ends of the document sit on one port of a, 10 right of its centre; the layout
     * graph is a copy with its own boxes and ends.
     */
    EdgePortStageTest() {
      // One port key, offset (10,0), is added to a's realizer and set as the start of both edge
      // realizers. This is what ties the two source ends to one port.
      final AnimationKey port = new AnimationKey(10, 0);
      doc.getRealizer(a).addListener(port);
      AnimationKey.restoreStart(port, doc.getEdgeRealizer(e1));
      AnimationKey.restoreStart(port, doc.getEdgeRealizer(e2));
      lg.getNodeGraphics(la).setLocation(0, 100);
      lg.getNodeGraphics(la).setSize(20, 20);
      lg.getNodeGraphics(lb).setLocation(100, 100);
      lg.getNodeGraphics(lb).setSize(20, 20);
      lg.getEdgeGraphics(l1).setSource(new Coordinate(3, 0));
      lg.getEdgeGraphics(l2).setSource(new Coordinate(0, 5));
      // Lets the stage go from a layout edge to its document edge, registered under
      // EdgePortStage.EDGE_MAP_KEY.
      final FlagMap edges = new FlagMap();
      edges.set(l1, e1);
      edges.set(l2, e2);
      lg.addDataProvider(EdgePortStage.EDGE_MAP_KEY, edges);
    }

    @Test
    void endsSharingAPortMeetAtTheFirstEndsPoint() {
      // With no marks, l2's source is moved onto l1's source (3,0), l1 being the first end on the
      // port. l2's target reads (0,0) afterwards.
      new EdgePortStage().doLayout(lg);
      assertEquals(new Coordinate(3, 0), lg.getEdgeGraphics(l1).getSource());
      assertEquals(new Coordinate(3, 0), lg.getEdgeGraphics(l2).getSource());
      assertEquals(new Coordinate(0, 0), lg.getEdgeGraphics(l2).getTarget());
    }

    @Test
    void endpointsOnlyMovesTheMarkedEndsToTheirPort() {
      final FlagMap marks = new FlagMap();
      // Only l2 carries a source-port mark. So with endpoints-only on, l2's source goes to the
      // port offset (10,0) while the unmarked l1 keeps (3,0).
      marks.set(l2, "port");
      lg.addDataProvider(LayoutKeys.SOURCE_PORT_KEY, marks);
      final EdgePortStage stage = new EdgePortStage();
      stage.setEndpointsOnly(true);
      stage.doLayout(lg);
      assertEquals(new Coordinate(3, 0), lg.getEdgeGraphics(l1).getSource());
      assertEquals(new Coordinate(10, 0), lg.getEdgeGraphics(l2).getSource());
    }
}
