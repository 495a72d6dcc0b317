/*
 * Links a Document edge to its Curve realizer, and attaches the realizer to the edge as it is
 * made.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * An edge of a Document, carrying its realizer.
 */
class DocumentEdge extends Edge {

    Curve realizer;

    DocumentEdge( final Document document, final GraphNode v, final Edge e1, final GraphNode w, final Edge e2, final int d1, final int d2, final Curve realizer ) {
      super(document, v, e1, w, e2, d1, d2);
      this.realizer = realizer;
      // The field is set first, so the realizer is attached to a fully built edge.
      realizer.attach(this);
    }
}
