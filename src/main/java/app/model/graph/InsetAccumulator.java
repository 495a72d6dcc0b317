package app.model.graph;

/**
 * Collects the insets that the rows and columns of a table ask for.
 */
final class InsetAccumulator {
	double top;
	double left;
	double bottom;
	double right;
}
