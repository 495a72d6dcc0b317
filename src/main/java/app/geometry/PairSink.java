package app.geometry;

/**
 * Receives the pairs that a sweep or a pairwise scan reports.
 */
public interface PairSink {
    void offer(Object a, Object b);
}
