/*
 * Callback interface for ModuleEvent notifications; because it extends EventListener, it can be
 * stored in Swing listener lists.
 */
package app.graph.ui;

import java.util.EventListener;

public interface ModuleEventListener extends EventListener {
  public abstract void onEvent(ModuleEvent event);
}
