/*
 * A Runnable that calls runTask on the AsyncTask given at construction.
 */
package app.table;

class RefreshTask implements Runnable
{
    private final AsyncTask refreshTask;
    
    RefreshTask(final AsyncTask refreshTask) {
        this.refreshTask = refreshTask;
    }
    
    @Override
    public void run() {
        this.refreshTask.runTask();
    }
}
