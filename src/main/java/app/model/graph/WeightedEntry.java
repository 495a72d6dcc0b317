/*
 * Pairs a key with an active flag and a weight clamped into 0 to 1, so 1.7 becomes 1.0 and -0.2
 * becomes 0.0.
 */
package app.model.graph;

final class WeightedEntry {
	final Object key;
	final boolean active;
	final double weight;

	WeightedEntry(Object key, boolean active, double value) {
		this.key = key;
		this.active = active;
		this.weight = Math.min(1.0, Math.max(0.0, value));
	}
}
