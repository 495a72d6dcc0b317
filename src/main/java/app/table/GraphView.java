package app.table;

/**
 * A view showing a Document.
 */
public class GraphView {
}
