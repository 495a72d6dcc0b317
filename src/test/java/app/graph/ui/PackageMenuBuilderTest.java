/*
 * Checks that PackageMenuBuilder turns a PackageNode tree into a matching JMenu, hands each
 * clicked module to its callback, and reports an action command that names no module on System.err
 * without calling the callback.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.table.Document;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class PackageMenuBuilderTest {
  /**
   * Builds a Module whose run does nothing, so the test sees only which module the builder passes
   * on.
   */
  static Module module(String name) {
    return new Module(name) {
      protected void run(Document graph) {
      }
    };
  }

  @Test
  void buildsSubMenusThenModuleItemsAndRunsTheChosenModule() {
    PackageNode root = new PackageNode("Layout");
    PackageNode tree = new PackageNode("Tree");
    tree.add(module("Balloon"));
    root.add(tree);
    Module circular = module("Circular");
    root.add(circular);
    root.add(module("Organic"));
    List ran = new ArrayList();
    // The second argument receives each chosen module; ran::add collects them so order and
    // identity can be checked.
    PackageMenuBuilder builder = new PackageMenuBuilder(root, ran::add);

    JMenu menu = builder.createMenu();
    assertEquals("Layout", menu.getText());
    assertEquals(3, menu.getItemCount());
    // The Tree package comes back as a nested JMenu rather than a plain item.
    JMenu sub = (JMenu) menu.getItem(0);
    assertEquals("Tree", sub.getText());
    assertEquals("Balloon", sub.getItem(0).getText());
    assertEquals("Circular", menu.getItem(1).getText());
    assertEquals("Organic", menu.getItem(2).getText());

    // doClick(0) fires the action at once with no press delay; Circular is clicked first, then
    // Balloon, so ran holds them in that order.
    menu.getItem(1).doClick(0);
    sub.getItem(0).doClick(0);
    assertEquals(2, ran.size());
    assertSame(circular, ran.get(0));
    // Balloon is checked by name because the test kept no reference to that module.
    assertEquals("Balloon", ((Module) ran.get(1)).getName());

    // System.err is swapped for a buffer so the message can be read, and the finally block
    // restores it even if actionPerformed throws.
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      // Radial is not in the tree, so ran must stay at 2 and only the error text appears.
      builder.actionPerformed(new ActionEvent(new JMenuItem(), ActionEvent.ACTION_PERFORMED, "Radial"));
    } finally {
      System.setErr(err);
    }
    assertTrue(out.toString().contains("Cannot execute module: Radial"));
    assertEquals(2, ran.size());
  }
}
