/*
 * Runs SimpleStyleSerializer against a stub WriteContext whose current value is chosen per test;
 * output goes into one shared XmlWriter and the handled flag is recorded. A SimpleStyle is written
 * as one element of attributes and marked handled. Any other value leaves both the writer and the
 * flag untouched.
 */
package app.model.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.io.graphml.write.WriteContext;
import app.io.graphml.write.WriteScope;
import app.io.graphml.write.XmlWriter;
import app.lookup.GraphNode;
import app.model.LineType;
import app.table.Document;

import java.awt.BasicStroke;
import java.awt.Color;

import org.junit.jupiter.api.Test;

class SimpleStyleSerializerTest {
  final Document doc = new Document();
  final GraphNode node = doc.createNode(0, 0);
  final XmlWriter xml = new XmlWriter();
  boolean handled;

  /**
   * Only the current value, the writer and the scope are supplied; lookup returns null for every
   * type.
   */
  WriteContext context(final Object value) {
    return new WriteContext() {
      public Object lookup(Class type) { return null; }
      public Object getCurrentValue() { return value; }
      public XmlWriter getWriter() { return xml; }
      public WriteScope getScope() {
        return new WriteScope() {
          public Object getCurrentGraph() { return doc; }
          public Object getCurrentNode() { return node; }
        };
      }
      public void setHandled(boolean h) { handled = h; }
    };
  }

  @Test
  void writesBorderLineAndFillValues() throws Exception {
    LineType custom = new LineType(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL, 4f, new float[] {4, 2}, 1f);
    SimpleStyle style = new SimpleStyle(new LineType(2f, LineType.DASHED), Color.RED, new Color(0, 0, 255, 128),
        custom, Color.BLACK, null);
    new SimpleStyleSerializer().write(context(style));
    String s = xml.toString();
    assertTrue(s.startsWith("<SimpleStyle xmlns="));
    // The substring skips the namespace attribute. Colours are written as #RRGGBB, with alpha
    // appended when not opaque, so alpha 128 adds 80. The custom LineType is written as "custom"
    // with cap 1 (CAP_ROUND), join 2 (JOIN_BEVEL), miter limit, phase and dash. The null fill
    // colour is left out.
    assertEquals("borderLineType=\"dashed\" borderLineWidth=\"2.0\" borderLineColor=\"#FF0000\""
        + " borderFillColor=\"#0000FF80\" lineType=\"custom\" lineWidth=\"1.5\" lineCap=\"1\" lineJoin=\"2\""
        + " lineMiterLimit=\"4.0\" lineDashPhase=\"1.0\" lineDash=\"4.0, 2.0\" lineColor=\"#000000\"/>",
        s.substring(s.indexOf("\" ") + 2));
    assertTrue(handled);
  }

  @Test
  void leavesOtherValuesAndMissingPartsUnwritten() throws Exception {
    new SimpleStyleSerializer().write(context("no style"));
    assertEquals("", xml.toString());
    assertEquals(false, handled);
    // With every other part null, only fillColor is written.
    new SimpleStyleSerializer().write(context(new SimpleStyle(null, null, null, null, null, Color.WHITE)));
    assertTrue(xml.toString().endsWith("\" fillColor=\"#FFFFFF\"/>"));
  }
}
