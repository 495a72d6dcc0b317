package app.table;

import app.model.TaskResult;

/**
 * Told when a task has its result.
 */
public interface ResultListener {

    void resultReady( TaskResult result );
}
