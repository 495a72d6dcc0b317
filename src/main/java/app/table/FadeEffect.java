package app.table;

/**
 * Fades an item out and brings its colour back.
 */
interface FadeEffect {

    void fadeOut();

    void restoreColor();
}
