package app.table;

import app.model.TaskData;
import app.model.TaskResult;

/**
 * The result of a listening task: the data it applies.
 */
final class ListeningTaskResult implements TaskResult {
  private final ListeningTask task;

  ListeningTaskResult(final ListeningTask task) {
    this.task = task;
  }

  public TaskData getData() {
    return task.data;
  }
}
