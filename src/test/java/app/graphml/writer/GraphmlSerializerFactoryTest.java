/*
 * Checks the text from GraphmlSerializerFactory's serializer chain for a document of three nodes
 * and two edges, comparing it in full after tabs are turned into two spaces. Node b gets type 2, a
 * yellow fill and a drop shadow; c gets type 8, no fill and a blue outline. Edge a-b gets a bend,
 * a label and a red line, and edge b-c a source offset, so the output covers graphics, labels,
 * line points and edge anchors. A second test writes one IconLibrary with ShapeNodeWriter and
 * looks for its configuration, group flag and style value.
 */
package app.graphml.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Coordinate;
import app.graph.view.IconLibrary;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.table.Curve;
import app.table.Document;
import app.table.Realizer;

import java.awt.Color;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class GraphmlSerializerFactoryTest {

  @Test
  void chainWritesNodesEdgesGraphicsAnchorsAndLabels() throws Exception {
    Document doc = new Document();
    // Only a has an explicit size and label, so only a writes label and LabelGraphics; b and c
    // keep the 30 by 30 seen in the expected text.
    GraphNode a = doc.createSizedLabeledNode(50, 50, 40, 20, "a");
    GraphNode b = doc.createNode(200, 50);
    GraphNode c = doc.createNode(200, 150);
    Realizer rb = doc.getRealizer(b);
    // In the expected text type 2 is written as "ellipse" and type 8 as "diamond".
    rb.setType((byte) 2);
    rb.setFillColor(Color.YELLOW);
    ((app.table.BaseNode) rb).setDropShadow(Color.GRAY, 2, 3);
    Realizer rc = doc.getRealizer(c);
    rc.setType((byte) 8);
    // A null fill writes hasFill 0 and no fill entry.
    rc.setFillColor(null);
    rc.setLineColor(Color.BLUE);
    Edge ab = doc.createEdge(a, b);
    Curve cab = doc.getEdgeRealizer(ab);
    // The bend becomes the middle point of the Line between a's and b's centers, and the edge's
    // line color is written as its fill.
    cab.createBend(120, 10);
    cab.setText("ab");
    cab.setLineColor(Color.RED);
    Edge bc = doc.createEdge(b, c);
    // The source offset moves the first line point to 215,50, b's center 200,50 plus 15 in x, and
    // adds an edgeAnchor block.
    doc.getEdgeRealizer(bc).setSource(new Coordinate(15, 0));

    StringWriter out = new StringWriter();
    new GraphmlSerializerFactory().createRootSerializer().write(doc, new Writer(out));
    // Node ids 0, 1 and 2 follow creation order and the edges refer to them; the graph is written
    // as directed with an empty label.
    assertEquals("""
        graph [
          label ""
          directed 1
          node [
            id 0
            label "a"
            graphics [
              x 50.0
              y 50.0
              w 40.0
              h 20.0
              type "rectangle"
              fill "#CCCCFF"
              outline "#000000"
            ]
            LabelGraphics [
              text "a"
              anchor "c"
            ]
          ]
          node [
            id 1
            graphics [
              x 200.0
              y 50.0
              w 30.0
              h 30.0
              type "ellipse"
              dropShadowColor "#808080"
              dropShadowOffsetX 2.0
              dropShadowOffsetY 3.0
              fill "#FFFF00"
              outline "#000000"
            ]
          ]
          node [
            id 2
            graphics [
              x 200.0
              y 150.0
              w 30.0
              h 30.0
              type "diamond"
              hasFill 0
              outline "#0000FF"
            ]
          ]
          edge [
            source 0
            target 1
            label "ab"
            graphics [
              fill "#FF0000"
              Line [
                point [
                  x 50.0
                  y 50.0
                ]
                point [
                  x 120.0
                  y 10.0
                ]
                point [
                  x 200.0
                  y 50.0
                ]
              ]
            ]
            LabelGraphics [
              text "ab"
            ]
          ]
          edge [
            source 1
            target 2
            graphics [
              fill "#000000"
              Line [
                point [
                  x 215.0
                  y 50.0
                ]
                point [
                  x 200.0
                  y 150.0
                ]
              ]
            ]
            edgeAnchor [
              xSource 1.0
            ]
          ]
        ]
        """, out.toString().replace("\t", "  "));
  }

  @Test
  void groupRealizerGetsConfigurationAndGroupAttributes() throws Exception {
    IconLibrary r = new IconLibrary();
    r.setStyleProperty("k", "v");
    StringWriter out = new StringWriter();
    new ShapeNodeWriter().write(r, new Writer(out));
    // Tabs are stripped here, so nested entries are matched without indentation.
    String s = out.toString().replace("\t", "");
    // "group 1" must follow the configuration line directly, and the style value must appear
    // somewhere in the output.
    assertTrue(s.contains("customconfiguration \"DEFAULT\"\ngroup 1\n") && s.contains("value \"v\""), s);
  }
}
