/*
 * Tests StyleRegistry, which maps integer ids to column and row styles, and IndexTable, which
 * numbers styles in the order it first meets them, with separate numbering for columns and rows.
 */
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
    reg.putColumnStyle(3, column("blue"));
    reg.putRowStyle(3, row("wide"));
    assertEquals("blue", reg.getColumnStyle(3));
    assertEquals("wide", reg.getRowStyle(3));
    // An unknown id gives the shared StyleDefaults.NONE rather than null, and a second put under
    // the same id replaces the first.
    assertSame(StyleDefaults.NONE, reg.getColumnStyle(4));
    assertSame(StyleDefaults.NONE, reg.getRowStyle(0));
    reg.putColumnStyle(3, column("red"));
    assertEquals("red", reg.getColumnStyle(3));
  }

  @Test
  void indexTableNumbersStylesInFirstSeenOrderPerKind() {
    IndexTable t = new IndexTable();
    assertEquals(0, t.columnStyleIndex(column("x")));
    assertEquals(1, t.columnStyleIndex(column("y")));
    // A fresh column with style "x" gets 0 again, so equal styles share a number.
    assertEquals(0, t.columnStyleIndex(column("x")));
    // Rows count from 0 on their own, so "y" is 1 as a column but 0 as a row.
    assertEquals(0, t.rowStyleIndex(row("y")));
    assertEquals(1, t.rowStyleIndex(row("x")));
    assertEquals(2, t.columnStyleIndex(column("z")));
  }
}
