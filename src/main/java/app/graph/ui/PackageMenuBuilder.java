/*
 * Builds a Swing menu tree for one package node and runs the module the user picks. populateMenu
 * first adds one submenu per sub-package, each built by that sub-package with the same
 * ModuleRunner, then one item per module name. The builder listens to its own items:
 * actionPerformed looks up the module by the item's command and hands it to the runner.
 */
package app.graph.ui;

import app.lookup.ObjectCursor;
import app.table.ConstantFactory;
import app.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class PackageMenuBuilder implements ActionListener {
  private PackageNode packageNode;
  private ModuleRunner moduleListener;
  private static final int LOG_LEVEL = 5;
  private JMenu menu;
  private static final long keySeed = ConstantFactory.combine(1071371222700173278L, -5806230443098765583L, null).advance(212037895026178L);

  public PackageMenuBuilder(PackageNode packageNode, ModuleRunner moduleListener) {
    this.packageNode = packageNode;
    this.moduleListener = moduleListener;
  }

  public void populateMenu(JMenu menu) {
    long key = keySeed ^ 0x6b553ed7335bL;
    boolean flag = Module.flag;
    Log.debug(LOG_LEVEL, "Create Menu for Package: " + this.packageNode.getName());
    ObjectCursor cursor = this.packageNode.subPackages();

    // sub packages first, then the modules of this package
    while (true) {
      if (cursor.ok()) {
        menu.add(((PackageNode) cursor.current()).createMenu(this.moduleListener));
        cursor.next();
        if (flag) {
          break;
        }
        continue;
      }

      // The cursor variable is reused for module names only after the sub-packages are exhausted,
      // which keeps all submenus above the module items.
      cursor = this.packageNode.moduleNames();
      break;
    }

    while (cursor.ok()) {
      String moduleName = (String) cursor.current();
      Log.debug(LOG_LEVEL, "Add item: " + moduleName);
      // A JMenuItem's action command defaults to its text, so the module name becomes the key that
      // actionPerformed passes to getModule.
      JMenuItem item = new JMenuItem(moduleName);
      item.addActionListener(this);
      menu.add(item);
      cursor.next();
      if (flag) {
        break;
      }
    }
  }

  public JMenu createMenu() {
    this.menu = new JMenu(this.packageNode.getName());
    this.populateMenu(this.menu);
    return this.menu;
  }

  public void actionPerformed(ActionEvent event) {
    long key = keySeed ^ 0x5b795827c4b3L;
    String actionCommand = event.getActionCommand();
    Module module;
    if ((module = this.packageNode.getModule(actionCommand)) != null) {
      this.moduleListener.run(module);
      if (!Module.flag) {
        return;
      }
    }

    // Reached when no module has the command's name, or when Module.flag is set after a run.
    System.err.println("Cannot execute module: " + actionCommand);
  }
}
