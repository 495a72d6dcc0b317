package app.table;

import app.lookup.Counter;
import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * The copy factory of a Document: copies of its nodes and edges get copies of their realizers.
 */
class DocumentPainter extends DefaultGraphFactory {

    public GraphNode createNode( final Counter graph, final GraphNode orig ) {
      return new DocumentNode((Document) graph, ( (Document) orig.getGraph() ).getRealizer(orig).copy());
    }

    public Edge createEdge( final Counter graph, final GraphNode source, final GraphNode target, final Edge orig ) {
      return new DocumentEdge((Document) graph, source, null, target, null, 0, 0, ( (Document) orig.getGraph() ).getEdgeRealizer(orig).copy());
    }

    /**
     * A new empty document.
     */
    public Counter getGraph() {
      return new Document();
    }
}
