/*
 * Round-trips a table Root through TableSerializer. table() builds two columns and two top-level
 * rows, one of which holds a nested row, plus a column label and a row label. write() wraps the
 * serializer's output in a TableNode element, and read() parses that XML with a namespace-aware
 * DOM parser into a fresh Root. The first test checks fragments of the written XML, then compares
 * sizes, minimums, insets and nesting of every column and row, and that each label is bound to the
 * read column or row. The second breaks the column reference of the column label: strict reading
 * must throw, and lenient reading must keep the rest.
 */
package app.graphml.tablefmt;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Insets2;
import app.graphml.xml.input.ReadContextWrapper;
import app.graphml.xml.input.ReadException;
import app.graphml.xml.output.WriteContextWrapper;
import app.io.graphml.write.XmlWriter;
import app.layout.GraphData;
import app.model.graph.Block;
import app.model.graph.GraphStore;
import app.model.graph.Group2;
import app.model.graph.NodeState;
import app.model.graph.Root;
import app.model.graph.Subgraph;
import app.table.GraphElement;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class TableSerializerTest {

  /** Two columns and three rows, the third nested in the second, with a label on each kind. */
  private static Root table() {
    Root root = new Root();
    root.setDefaultColumnInsets(new Insets2(12, 0, 0, 0));
    GraphStore t = root.getTable();
    // A new table already has column 0 and row 0; the test shapes them and creates the others.
    Block c0 = t.getBlock(0);
    c0.setWidth(120);
    c0.setMinimumWidth(40);
    c0.setInsets(new Insets2(20, 1, 2, 3));
    // setParent(t) attaches the new column at the top level, giving 2 columns.
    t.createColumn(70, 50).setParent(t);
    NodeState r0 = t.getState(0);
    r0.setHeight(60);
    r0.setMinimumHeight(25);
    // r1 is a top-level row and r2 is parented to r1, so there are 2 top-level rows and r1 holds
    // one nested row.
    NodeState r1 = t.createRow(0, 0);
    r1.setParent(t);
    r1.setInsets(new Insets2(0, 15, 0, 0));
    NodeState r2 = t.createRow(45, 35);
    r2.setParent(r1);
    t.setDefaultInsets(new Insets2(4, 5, 6, 7));
    // Subgraph as model binds this label to column c0 and Group2 binds the next to row r2; the
    // read test resolves them through Subgraph.blockOf and Group2.nodeStateOf.
    root.addElement(label(root, new Subgraph(), c0, "first column"));
    root.addElement(label(root, new Group2(), r2, "inner row"));
    return root;
  }

  /**
   * The model and key tell which column or row the label belongs to.
   */
  private static GraphElement label(Root root, GraphData model, Object key, String text) {
    GraphElement label = new GraphElement(root);
    label.setModel(model, key);
    label.setText(text);
    return label;
  }

  private static String write(Root root) throws Exception {
    XmlWriter writer = new XmlWriter();
    // Only the table content comes from the serializer, so the test opens and closes a TableNode
    // element around it to give the parser a single root element.
    writer.writeStartElement("TableNode", null);
    new TableSerializer().writeGraph(root, writer, new WriteContextWrapper(null));
    writer.writeEndElement();
    return writer.toString();
  }

  private static Root read(String xml, boolean lenient) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Element e = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
        .getDocumentElement();
    Root root = new Root();
    // lenient goes to the serializer; with false a bad child aborts the read with ReadException.
    new TableSerializer(lenient).readGraph(root, e, new ReadContextWrapper(null));
    return root;
  }

  private static void assertInsets(Insets2 a, Insets2 b) {
    // Comparing all four sides as arrays lets a failure show every side at once.
    assertArrayEquals(new double[]{a.top, a.left, a.bottom, a.right}, new double[]{b.top, b.left, b.bottom, b.right});
  }

  private static void assertColumns(Block a, Block b) {
    assertEquals(a.getWidth(), b.getWidth());
    assertEquals(a.getMinimumWidth(), b.getMinimumWidth());
    assertInsets(a.getInsets(), b.getInsets());
    assertEquals(a.blockCount(), b.blockCount());
  }

  /**
   * Recurses into nested rows, so r2 inside r1 is compared too.
   */
  private static void assertRows(NodeState a, NodeState b) {
    assertEquals(a.getHeight(), b.getHeight());
    assertEquals(a.getMinimumHeight(), b.getMinimumHeight());
    assertInsets(a.getInsets(), b.getInsets());
    assertEquals(a.stateCount(), b.stateCount());
    for (int i = 0; i < a.stateCount(); i++) {
      assertRows(a.getState(i), b.getState(i));
    }
  }

  @Test
  void writesTheTableAndReadsBackAnEqualOne() throws Exception {
    Root a = table();
    String xml = write(a);
    assertTrue(xml.contains("<Columns><Column id=\"column_0\" minimumWidth=\"40.0\" width=\"120.0\">"), xml);
    assertTrue(xml.contains("<Rows><Row id=\"row_3\" minimumHeight=\"25.0\" height=\"60.0\">"), xml);
    assertTrue(xml.contains("<GroupLabel column=\"column_0\" text=\"first column\"/>"), xml);

    Root b = read(xml, false);
    GraphStore ta = a.getTable(), tb = b.getTable();
    assertInsets(ta.getDefaultInsets(), tb.getDefaultInsets());
    assertInsets(a.getDefaultColumnInsets(), b.getDefaultColumnInsets());
    assertEquals(a.isAutoResizeTable(), b.isAutoResizeTable());
    assertEquals(2, tb.blockCount());
    assertEquals(2, tb.stateCount());
    for (int i = 0; i < 2; i++) {
      assertColumns(ta.getBlock(i), tb.getBlock(i));
      assertRows(ta.getState(i), tb.getState(i));
    }
    // The overall size is compared only after every column and row has matched.
    assertEquals(a.getWidth(), b.getWidth());
    assertEquals(a.getHeight(), b.getHeight());

    // the labels are bound to the read column and row
    assertEquals(2, b.anchorCount());
    // Labels come back in the order written, column label first. Each label's offset resolves to
    // the read column or row, and the nested row holds the very same label object.
    assertSame(tb.getBlock(0), Subgraph.blockOf(b, b.anchorAt(0).getOffset()));
    assertEquals("first column", b.anchorAt(0).getText());
    assertSame(tb.getState(1).getState(0), Group2.nodeStateOf(b, b.anchorAt(1).getOffset()));
    assertSame(b.anchorAt(1), tb.getState(1).getState(0).getLabel());
  }

  @Test
  void lenientReadingDropsABadChildAndReadsTheRest() throws Exception {
    // Pointing the column label at an id that does not exist breaks only that label.
    String xml = write(table()).replace("<GroupLabel column=\"column_0\"", "<GroupLabel column=\"nope\"");
    assertThrows(ReadException.class, () -> read(xml, false));

    Root b = read(xml, true);
    // Lenient mode drops the broken label but keeps the row label and both columns.
    assertEquals(1, b.anchorCount());
    assertEquals("inner row", b.anchorAt(0).getText());
    assertEquals(2, b.getTable().blockCount());
  }
}
