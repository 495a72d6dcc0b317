package app.model.graph;

import app.geom.Placement;
import app.geom.PlacementKey;
import app.layout.GraphData;
import app.layout.NodeBounds;
import app.table.GraphElement;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * The model of a row label: the parameter is the row, and the label sits centred in the label
 * strip at the row's left (its left inset).
 */
public class Group2 implements GraphData {

	/** The row of root's table that key stands for, or null. */
	public static NodeState nodeStateOf(Root root, Object key) {
		return root.getTable().getAllRows().contains(key) ? (NodeState) key : null;
	}

	/** The first label of root with a row model bound to row, or null. */
	static GraphElement labelOf(Root root, NodeState row) {
		for (int i = 0; i < root.anchorCount(); i++) {
			GraphElement label = root.anchorAt(i);
			if (label.getModel() instanceof Group2 && label.getOffset() == row)
				return label;
		}
		return null;
	}

	/** The deepest row of a table node that holds the centre of place, or null. */
	public Object initialize(Placement place, NodeBounds node) {
		Object found = null;
		if (node instanceof Root) {
			for (Iterator it = ((Root) node).getTable().getAllRows().iterator(); it.hasNext(); ) {
				NodeState r = (NodeState) it.next();
				if (r.getBox().contains(place.getX(), place.getY()))
					found = r;
			}
		}
		return found;
	}

	public Placement place(PlacementKey size, NodeBounds node, Object param) {
		NodeState r = (NodeState) param;
		Rectangle2D box = r.getBox();
		return new Placement(box.getX() + r.getInsets().left / 2, box.getCenterY(), size.getWidth(), size.getHeight(), 0);
	}
}
