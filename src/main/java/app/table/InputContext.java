package app.table;

/**
 * The state of the input (modifier keys, pressed buttons) at a hit in a view.
 */
public class InputContext {
}
