package app.router;

/**
 * The four sides of a node or a routing cell.
 */
public enum Side {
    TOP, RIGHT, BOTTOM, LEFT
}
