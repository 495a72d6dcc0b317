package app.model;

/**
 * The data a task computes and applies to a graph, such as a new layout. The task executor
 * that made it knows its kind.
 */
public interface TaskData {
}
