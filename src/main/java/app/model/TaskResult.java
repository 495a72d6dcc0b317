package app.model;

/**
 * The outcome of a task: the data to apply.
 */
public interface TaskResult {

    TaskData getData();
}
