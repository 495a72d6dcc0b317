/*
 * Swing action, named after its module, that runs that module on the current view's graph. It
 * prepares the module with the graph and shows the module's option dialog, owned by the view's
 * frame when there is one. The module is executed only if there are no options or the dialog is
 * confirmed.
 */
package app.graph.ui;

import app.options.OptionSet;
import app.table.Document;
import app.table.ViewHolder;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class ShowModuleAction extends AbstractAction {
  Module module;
  ViewHolder viewHolder;

  public ShowModuleAction(ViewHolder viewHolder, Module module) {
    super(module.getName());
    this.module = module;
    this.viewHolder = viewHolder;
  }

  public void actionPerformed(ActionEvent event) {
    this.module.prepare(this.viewHolder.getView().getGraph());
    OptionSet options = this.module.getOptions();
    Component root = SwingUtilities.getRoot(this.viewHolder.getView().getComponent());
    JFrame frame = null;
    // The root may be some other kind of window; frame then stays null when it is passed to
    // showDialog.
    if (root instanceof JFrame) {
      frame = (JFrame) root;
    }
    // run directly when there are no options, otherwise only after the dialog is confirmed
    if (options == null || options.showDialog(frame)) {
      // The graph is fetched again after the dialog instead of reusing the one used for prepare.
      Document graph = this.viewHolder.getView().getGraph();
      this.module.execute(graph);
    }
  }
}
