package app.graph.view;

import app.table.GraphElement;
import app.table.GraphView;
import app.table.Realizer;

/**
 * A GroupAction that tests hits against the state icon style of a GroupNodePainter.
 */
class GroupHitAction extends GroupAction {
    private final GroupNodePainter npi;

    GroupHitAction(final GroupNodePainter npi, final Realizer rn, final GraphView gv) {
        super(rn, gv);
        this.npi = npi;
    }

    protected boolean isHit(final Realizer node, final double x, final double y) {
        // Rebinds the painter's shared state style to this node, so hit testing matches what is
        // painted for it.
        final GraphElement sgp = npi.getStateStyle(node);
        return sgp.containsPoint(x, y);
    }
}
