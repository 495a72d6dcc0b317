package app.table;

/**
 * The owner of a MouseDebouncer: it gives the pause that counts as rest and hears where the
 * pointer came to rest.
 */
interface InputHost {

    int getDelay();

    void pointerRested( double x, double y );
}
