package app.graph.ui;

import app.lookup.ObjectCursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;

/**
 * A package in the module tree: named sub-packages and modules, both kept in the order added.
 */
public class PackageNode {
  private final String name;
  private final List subPackages = new ArrayList();
  private final Map modules = new LinkedHashMap();

  public PackageNode(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public void add(PackageNode subPackage) {
    this.subPackages.add(subPackage);
  }

  /**
   * The module is found again by its name.
   */
  public void add(Module module) {
    this.modules.put(module.getName(), module);
  }

  public ObjectCursor subPackages() {
    return new ObjectCursor(this.subPackages.toArray());
  }

  public ObjectCursor moduleNames() {
    return new ObjectCursor(this.modules.keySet().toArray());
  }

  /**
   * The module of this package with that name, or null.
   */
  public Module getModule(String name) {
    return (Module) this.modules.get(name);
  }

  /**
   * A menu named after this package whose items run their module through runner.
   */
  public JMenu createMenu(ModuleRunner runner) {
    return new PackageMenuBuilder(this, runner).createMenu();
  }
}
