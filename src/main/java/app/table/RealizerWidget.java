package app.table;

/**
 * A widget showing realizers; its PositionComparator orders them top to bottom.
 */
interface RealizerWidget {
}
