/*
 * Tests ShowModuleAction, which is built from a view supplier and a Module. On actionPerformed it
 * asks the module for options against the view's document, shows the option dialog when there are
 * options, and runs the module only when that dialog returns true. Fake modules append to a shared
 * log, so each test compares the exact sequence of prepare, dialog and run steps. A third test,
 * skipped when headless, drives the real option dialog with a Swing Timer that edits its fields
 * and clicks OK.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import app.options.OptionSet;
import app.table.Document;
import app.table.GraphView;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class ShowModuleActionTest {
  /**
   * JUnit creates a new instance for each test, so doc, view and log start fresh every time.
   */
  final Document doc = new Document();
  final GraphView view = new GraphView(doc);
  final List log = new ArrayList();
  /**
   * A one-element array lets the anonymous OptionSet read an answer the test changes later; the
   * dialog returns confirm[0].
   */
  final boolean[] confirm = new boolean[1];

  Module module(String name, final boolean withOptions) {
    return new Module(name) {
      protected OptionSet createOptions(Document graph) {
        // Any document other than the view's logs a different word, so the expected lists also
        // check which graph the action uses.
        log.add(graph == doc ? "prepare" : "prepare elsewhere");
        // Returning null means the module has no options, which the first test expects to skip the
        // dialog.
        return !withOptions ? null : new OptionSet("Options") {
          public boolean showDialog(JFrame owner) {
            log.add("dialog");
            return confirm[0];
          }
        };
      }

      protected void run(Document graph) {
        log.add(graph == doc ? "run" : "run elsewhere");
      }
    };
  }

  void perform(Module module) {
    ShowModuleAction action = new ShowModuleAction(() -> view, module);
    // The action takes its display name from the module.
    assertEquals(module.getName(), action.getValue(Action.NAME));
    action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, module.getName()));
  }

  @Test
  void runsAtOnceWithoutOptions() {
    Module plain = module("Plain", false);
    plain.addModuleEventListener(event -> log.add("done " + event.getModule().getName()));
    perform(plain);
    // Without options the order is prepare, run, then the module's listener with the module in its
    // event.
    assertEquals(Arrays.asList("prepare", "run", "done Plain"), log);
  }

  @Test
  void runsOnlyAfterTheDialogIsConfirmed() {
    Module withOptions = module("Layout", true);
    perform(withOptions);
    // confirm is still false, so the dialog cancels and run is never logged.
    assertEquals(Arrays.asList("prepare", "dialog"), log);
    confirm[0] = true;
    perform(withOptions);
    // There is no second "prepare": the same module's options are reused, and only the dialog is
    // shown again, which now confirms so run follows.
    assertEquals(Arrays.asList("prepare", "dialog", "dialog", "run"), log);
  }

  /** Needs a display (Xvfb): the option dialog is a real window, edited and confirmed here. */
  @Test
  void runsAfterTheRealDialogIsConfirmedWithTheEditedValues() throws Exception {
    // A real dialog has to appear, so the test is skipped on a headless JVM.
    assumeFalse(GraphicsEnvironment.isHeadless());
    Module layout = new Module("Layout") {
      protected OptionSet createOptions(Document graph) {
        OptionSet options = new OptionSet("Layout");
        options.setValue("SPACING", Integer.valueOf(10));
        options.setValue("COMPACT", Boolean.FALSE);
        return options;
      }

      protected void run(Document graph) {
        log.add("run");
      }
    };
    // Polls every 100 ms. Once a showing JDialog exists, it types 25 into the first text field,
    // ticks the first check box, clicks the button labeled with the look-and-feel's OK text, and
    // stops itself.
    Timer timer = new Timer(100, event -> {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          ((JTextField) find(window, JTextField.class, null)).setText("25");
          ((JCheckBox) find(window, JCheckBox.class, null)).setSelected(true);
          ((AbstractButton) find(window, AbstractButton.class, UIManager.getString("OptionPane.okButtonText"))).doClick();
          ((Timer) event.getSource()).stop();
        }
      }
    });
    timer.start();
    // perform builds and shows Swing components, so it runs on the event thread; invokeAndWait
    // returns only after it finishes.
    SwingUtilities.invokeAndWait(() -> perform(layout));
    assertEquals(Arrays.asList("run"), log);
    // The values edited in the dialog must have been written back into the module's options.
    assertEquals(Integer.valueOf(25), layout.getOptions().getValue("SPACING"));
    assertEquals(Boolean.TRUE, layout.getOptions().getValue("COMPACT"));
  }

  /**
   * Depth-first search: each child is tested before its own descendants and before later siblings.
   * When text is given, the child is cast to AbstractButton, so text only makes sense with a
   * button type.
   */
  static Component find(Container container, Class type, String text) {
    for (Component child : container.getComponents()) {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
        return child;
      }
      Component found = child instanceof Container ? find((Container) child, type, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
