package app.model.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The node states a table layout handles for one store, with the insets recorded for each.
 */
final class LayoutGroup {
	final Collection nodes = new ArrayList();
	final Map boxes = new HashMap();
}
