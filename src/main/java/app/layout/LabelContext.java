package app.layout;

/**
 * Where an edge label would best be placed; it is handed to the label as it is made.
 */
public class LabelContext {
}
