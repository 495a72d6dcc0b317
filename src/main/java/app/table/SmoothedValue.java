/*
 * Tracks a value relative to an end point. span is the starting value minus end, and smooth
 * returns end when an offset's sign opposes span, else end plus the offset. update stores the
 * first smoothed value, and later asks the owner to invalidate when a new result differs.
 */
package app.table;

final class SmoothedValue {
    final SmoothedOwner owner;
    final double end;
    final double span;
    private double current;
    private boolean initialized;

    SmoothedValue(final SmoothedOwner owner, final double end, final double current) {
        this.owner = owner;
        this.end = end;
        this.span = (this.current = current) - end;
    }

    double getCurrent() {
        return this.current;
    }

    /**
     * With end 10 and start 15 the span is 5, so smooth(-3) returns 10 and smooth(2) returns 12; a
     * span of 0 never clamps.
     */
    double smooth(final double n) {
        if ((n < 0.0 && this.span > 0.0) || (n > 0.0 && this.span < 0.0)) {
            if (!Realizer.skipRest) {
                return this.end;
            }
        }
        return this.end + n;
    }

    void update(final double n) {
        final double smooth = this.smooth(n);
        if (this.initialized) {
            if (this.current == smooth) {
                return;
            }
            this.owner.invalidate();
            if (!Realizer.skipRest) {
                return;
            }
        }
        this.current = smooth;
        this.initialized = true;
    }
}
