package app.router.polyline;

import java.util.ArrayList;

/**
 * The entries of one route from source to target. Layouts are map keys, so they compare by
 * identity.
 */
class PortLayout extends ArrayList<PenaltyContext> {
    ArrayList<PenaltyContext> toList() {
        return new ArrayList<PenaltyContext>(this);
    }

    public boolean equals(Object other) {
        return this == other;
    }

    public int hashCode() {
        return System.identityHashCode(this);
    }
}
