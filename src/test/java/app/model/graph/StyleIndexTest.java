package app.model.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class StyleIndexTest {

  static Column column(Object style) {
    Column c = new Column(100, 30, null);
    c.style = style;
    return c;
  }

  static Row row(Object style) {
    Row r = new Row(80, 30, null);
    r.style = style;
    return r;
  }

  @Test
  void registryHandsOutStylesByIdAndNoneForUnknownIds() {
    StyleRegistry reg = new StyleRegistry();
    reg.putEdgeStyle(3, column("blue"));
    reg.putNodeStyle(3, row("wide"));
    assertEquals("blue", reg.getEdgeStyle(3));
    assertEquals("wide", reg.getNodeStyle(3));
    assertSame(StyleDefaults.NONE, reg.getEdgeStyle(4));
    assertSame(StyleDefaults.NONE, reg.getNodeStyle(0));
    reg.putEdgeStyle(3, column("red"));
    assertEquals("red", reg.getEdgeStyle(3));
  }

  @Test
  void indexTableNumbersStylesInFirstSeenOrderPerKind() {
    IndexTable t = new IndexTable();
    assertEquals(0, t.edgeIndex(column("x")));
    assertEquals(1, t.edgeIndex(column("y")));
    assertEquals(0, t.edgeIndex(column("x")));
    assertEquals(0, t.nodeIndex(row("y")));
    assertEquals(1, t.nodeIndex(row("x")));
    assertEquals(2, t.edgeIndex(column("z")));
  }
}
