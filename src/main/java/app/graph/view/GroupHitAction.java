package app.graph.view;

import app.table.GraphElement;
import app.table.GraphView;
import app.table.Realizer;

/**
 * A GroupAction that tests hits against the state icon style of a GroupNodePainter.
 */
class GroupHitAction extends GroupAction {
    private final GroupNodePainter painter;

    GroupHitAction(final GroupNodePainter painter, final Realizer rn, final GraphView gv) {
        super(rn, gv);
        this.painter = painter;
    }

    protected boolean isHit(final Realizer node, final double x, final double y) {
        // Rebinds the painter's shared state style to this node, so hit testing matches what is
        // painted for it.
        final GraphElement stateStyle = painter.getStateStyle(node);
        return stateStyle.containsPoint(x, y);
    }
}
