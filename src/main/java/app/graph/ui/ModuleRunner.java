/*
 * Callback that runs a chosen Module; PackageMenuBuilder calls it when a module menu item is
 * picked.
 */
package app.graph.ui;

public interface ModuleRunner {
  public abstract void run(Module module);
}
