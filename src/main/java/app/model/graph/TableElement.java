package app.model.graph;

/**
 * Base of the columns and rows of a table: holds the element's style object.
 */
class TableElement {
	/** The style of the column or row, null until one is set. */
	Object style;
}
