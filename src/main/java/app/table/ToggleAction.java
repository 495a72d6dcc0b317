package app.table;

/**
 * A change that can be switched on and off again.
 */
interface ToggleAction {

    void applyOn();

    void applyOff();
}
