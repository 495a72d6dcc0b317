/*
 * Callback given the edit mode that became the current view.
 */
package app.table;

public interface ViewListener
{
    void currentViewChanged(final EditMode view);
}
