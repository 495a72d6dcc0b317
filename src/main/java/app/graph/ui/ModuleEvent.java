package app.graph.ui;

import java.util.EventObject;

/**
 * Sent to each ModuleEventListener of a module when the module has run.
 */
public class ModuleEvent extends EventObject {
  public ModuleEvent(Module module) {
    super(module);
  }

  public Module getModule() {
    return (Module) this.getSource();
  }
}
