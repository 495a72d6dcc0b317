package app.table;

/**
 * Brackets a piece of work: enter before it, exit after it.
 */
interface Scope {

    void enter();

    void exit();
}
