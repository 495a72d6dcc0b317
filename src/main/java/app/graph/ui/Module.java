package app.graph.ui;

import app.options.OptionSet;
import app.table.Document;

import javax.swing.event.EventListenerList;

/**
 * A named job that runs on a document, started from a PackageMenuBuilder menu or a
 * ShowModuleAction. prepare is called first, so the options can be made for the document.
 */
public abstract class Module {
  /** Flow flag; never set. */
  public static boolean flag;
  private final String name;
  private OptionSet options;
  private final EventListenerList listeners = new EventListenerList();

  protected Module(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  /**
   * Makes the options on the first call; later calls keep them, with the values chosen so far.
   */
  public void prepare(Document graph) {
    if (this.options == null) {
      this.options = this.createOptions(graph);
    }
  }

  /**
   * The options of this module, or null when it has none.
   */
  protected OptionSet createOptions(Document graph) {
    return null;
  }

  public OptionSet getOptions() {
    return this.options;
  }

  /**
   * Runs the module on graph, then tells the listeners.
   */
  public void execute(Document graph) {
    this.run(graph);
    ModuleEvent event = new ModuleEvent(this);
    Object[] list = this.listeners.getListenerList();
    for (int i = list.length - 1; i > 0; i -= 2) {
      ((ModuleEventListener) list[i]).onEvent(event);
    }
  }

  protected abstract void run(Document graph);

  public void addModuleEventListener(ModuleEventListener listener) {
    this.listeners.add(ModuleEventListener.class, listener);
  }
}
