/*
 * Pairs a graph node with a coordinate and orders entries by that coordinate through
 * ListSorter.compare, so lists of nodes can be sorted along one axis; toString prints both values.
 */
package app.table;

/**
 * Sweep entry of a node, ordered by its coordinate.
 */
final class SweepEntry implements Comparable {
	SweepEntry(final double coordinate, final app.lookup.GraphNode node) {
		this.coordinate = coordinate;
		this.node = node;
	}

	final double coordinate;

	final app.lookup.GraphNode node;

	private static final long KEY = ConstantFactory.combine(4820116539818152368L, -2747406441017294916L, null).advance(37761653769841L);

	public int compareTo(final Object obj) {
		// Passing anything other than a SweepEntry makes this cast throw ClassCastException.
		final SweepEntry other = (SweepEntry) obj;
		return app.util.ListSorter.compare(this.coordinate, other.coordinate);
	}

	public String toString() {
		long key = KEY ^ 0x2c8ec4dac4ceL;
		final StringBuffer buffer = new StringBuffer();
		buffer.append("SweepEntry{coordinate=").append(this.coordinate).append(", node=").append(this.node).append('}');
		return buffer.toString();
	}
}
