package app.table;

import app.model.TaskData;
import app.model.TaskResult;
import app.table.canvas.GraphCanvas;
import java.awt.EventQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * A task that applies data to a graph for its executor: initialize takes the result and starts
 * it, flush plays what start prepared, finish closes the task. It runs at once or later on the
 * event thread.
 */
abstract class AsyncTask {
  /**
   * Helpers by type; a context that is a GraphCanvas is found under GraphCanvas.class.
   */
  final Map cache = new HashMap();
  final TaskExecutor executor;
  final ActionContext context;
  final Document graph;
  final TaskData data;
  private final boolean immediately;
  TaskResult result;

  AsyncTask(final TaskExecutor executor, final ActionContext context, final Document graph, final TaskData data, final boolean immediately) {
    this.executor = executor;
    this.context = context;
    this.graph = graph;
    this.data = data;
    this.immediately = immediately;
    if (context instanceof GraphCanvas) {
      cache.put(GraphCanvas.class, context);
    }
  }

  /**
   * Runs the task now when made with immediately, else later on the event thread.
   */
  void execute() {
    if (immediately) {
      runTask();
    } else {
      EventQueue.invokeLater(new RefreshTask(this));
    }
  }

  void runTask() {
    initialize();
    finish();
  }

  void initialize() {
    result = () -> data;
    start(result);
  }

  protected abstract void start(TaskResult result);

  protected void flush(final TaskResult result) {
  }

  /**
   * Tells the graph's views that it changed.
   */
  protected void finish() {
    graph.refresh();
  }
}
