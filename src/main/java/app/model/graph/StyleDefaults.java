package app.model.graph;

/**
 * Defaults of the table styles.
 */
final class StyleDefaults {
	/** Stands for "no style" where a lookup finds none. */
	static final Object NONE = new Object();

	private StyleDefaults() {
	}
}
