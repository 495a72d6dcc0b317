package app.model.graph;

import app.geom.Placement;
import app.geom.PlacementKey;
import app.layout.GraphData;
import app.layout.NodeBounds;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

/**
 * The model of a column label: the parameter is the column, and the label sits centred in the
 * label strip at the column's top (its top inset).
 */
public class Subgraph implements GraphData {

	/** The column of root's table that key stands for, or null. */
	public static Block blockOf(Root root, Object key) {
		return root.getTable().getAllColumns().contains(key) ? (Block) key : null;
	}

	/** The deepest column of a table node that holds the centre of place, or null. */
	public Object initialize(Placement place, NodeBounds node) {
		Object found = null;
		if (node instanceof Root) {
			for (Iterator it = ((Root) node).getTable().getAllColumns().iterator(); it.hasNext(); ) {
				Block b = (Block) it.next();
				if (b.getBox().contains(place.getX(), place.getY()))
					found = b;
			}
		}
		return found;
	}

	public Placement place(PlacementKey size, NodeBounds node, Object param) {
		Block b = (Block) param;
		Rectangle2D box = b.getBox();
		return new Placement(box.getCenterX(), box.getY() + b.getInsets().top / 2, size.getWidth(), size.getHeight(), 0);
	}
}
