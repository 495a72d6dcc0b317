package app.table;

import java.util.ArrayList;

/**
 * Entry that collects nodes for a size, ordered by that size.
 */
final class Cluster implements Comparable {
	
	Cluster(final double size) {
		this.size = size;
	}

	/**
	 * Collects the nodes
	 */
	final ArrayList nodes = new ArrayList();

	/**
	 * The size of the entry
	 */
	final double size;

	private static final long KEY = ConstantFactory.combine(6635499594094960078L, 4007099616276983574L, null).advance(79554019832415L);

	/**
	 * Orders by size only. The nodes take no part, so equal sizes compare as equal.
	 */
	public int compareTo(final Object obj) {
		final Cluster other = (Cluster) obj;
		return app.util.ListSorter.compare(this.size, other.size);
	}

	public String toString() {
		long key = KEY ^ 0x5a70234fe403L;
		final StringBuffer buffer = new StringBuffer();
		buffer.append("Entry{nodes=").append(this.nodes).append(", size=").append(this.size).append('}');
		return buffer.toString();
	}
}
