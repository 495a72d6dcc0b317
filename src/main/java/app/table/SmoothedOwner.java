package app.table;

/**
 * Owns smoothed values and is told when one of them changes after its first value.
 */
interface SmoothedOwner {

    void invalidate();
}
