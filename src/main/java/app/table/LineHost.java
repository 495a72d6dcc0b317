package app.table;

/**
 * The owner of the lines a LineDrawer strokes.
 */
interface LineHost {
}
