package app.model.graph;

import java.util.List;

/**
 * Holds an ordered list of node states (the rows of a table or of a parent row).
 */
public interface NodeList2 {

	/** The node states of this list, in order. */
	public List getRows();

	/** The number of node states. */
	public default int stateCount() {
		return getRows().size();
	}

	/** The node state at index i. */
	public default NodeState getState(int i) {
		return (NodeState) getRows().get(i);
	}

	// the rows as node states, children and members
	public default List getNodeStates() {
		return getRows();
	}

	public default List children() {
		return getRows();
	}

	public default List getMembers() {
		return getRows();
	}

	public default int nodeStateCount() {
		return stateCount();
	}

	public default int childCount() {
		return stateCount();
	}

	public default int getMemberCount() {
		return stateCount();
	}

	public default NodeState nodeStateAt(int i) {
		return getState(i);
	}

	public default NodeState childAt(int i) {
		return getState(i);
	}
}
