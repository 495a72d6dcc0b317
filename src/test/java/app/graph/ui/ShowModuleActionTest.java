package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.options.OptionSet;
import app.table.Document;
import app.table.GraphView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class ShowModuleActionTest {
  final Document doc = new Document();
  final GraphView view = new GraphView(doc);
  final List log = new ArrayList();
  final boolean[] confirm = new boolean[1];

  Module module(String name, final boolean withOptions) {
    return new Module(name) {
      protected OptionSet createOptions(Document graph) {
        log.add(graph == doc ? "prepare" : "prepare elsewhere");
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
    assertEquals(module.getName(), action.getValue(Action.NAME));
    action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, module.getName()));
  }

  @Test
  void runsAtOnceWithoutOptions() {
    Module plain = module("Plain", false);
    plain.addModuleEventListener(event -> log.add("done " + event.getModule().getName()));
    perform(plain);
    assertEquals(Arrays.asList("prepare", "run", "done Plain"), log);
  }

  @Test
  void runsOnlyAfterTheDialogIsConfirmed() {
    Module withOptions = module("Layout", true);
    perform(withOptions);
    assertEquals(Arrays.asList("prepare", "dialog"), log);
    confirm[0] = true;
    perform(withOptions);
    assertEquals(Arrays.asList("prepare", "dialog", "dialog", "run"), log);
  }
}
