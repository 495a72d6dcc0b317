/*
 * Tests VisibleNodeFilter as a DataProvider over labels by building a string with one 0 or 1 per
 * label, for five combinations of its four boolean arguments. The six labels are a plain label on
 * selected node a, one on unselected node b, one on unselected edge ab, one on selected edge ba, a
 * hidden label on a, and a type 1 label on a.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.table.Document;
import app.table.GraphElement;
import app.table.Label;


import org.junit.jupiter.api.Test;

class VisibleNodeFilterTest {
  @Test
  void visibleLabelsByKindAndSelection() {
    Document doc = new Document();
    GraphNode a = doc.createNode();
    GraphNode b = doc.createNode();
    Edge ab = doc.createEdge(a, b);
    Edge ba = doc.createEdge(b, a);
    doc.setNodeSelected(a, true);
    doc.setEdgeSelected(ba, true);
    GraphElement hidden = doc.getRealizer(a).createLabel();
    hidden.setVisible(false);
    GraphElement typeOne = doc.getRealizer(a).createLabel();
    typeOne.setType((byte) 1);
    // This order fixes each label's position in the expected strings.
    Label[] labels = {doc.getRealizer(a).createLabel(), doc.getRealizer(b).createLabel(), doc.getEdgeRealizer(ab).newLabel(), doc.getEdgeRealizer(ba).newLabel(), hidden, typeOne};
    assertEquals("110000", passes(new VisibleNodeFilter(doc, false, true, false, false), labels));
    // Setting the third flag adds both edge labels.
    assertEquals("111100", passes(new VisibleNodeFilter(doc, false, true, true, false), labels));
    // Setting the fourth flag lets the hidden label through; the type 1 label fails in every case.
    assertEquals("111110", passes(new VisibleNodeFilter(doc, false, true, true, true), labels));
    // Setting the first flag keeps only labels of selected elements: a's label and ba's.
    assertEquals("100100", passes(new VisibleNodeFilter(doc, true, true, true, false), labels));
    // Clearing the second flag as well drops the node label, leaving only ba's.
    assertEquals("000100", passes(new VisibleNodeFilter(doc, true, false, true, false), labels));
  }

  static String passes(DataProvider filter, Label[] labels) {
    StringBuilder result = new StringBuilder();
    for (Label label : labels) {
      result.append(filter.getBool(label) ? '1' : '0');
    }
    return result.toString();
  }
}
