package app.table;

/**
 * The owner of a scale that a ScaleWrapper passes on.
 */
interface ScaleOwner {
}
