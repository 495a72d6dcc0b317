package app.table;

import app.lookup.GraphNode;

/**
 * A node of a Document, carrying its realizer.
 */
class DocumentNode extends GraphNode {

    Realizer realizer;

    DocumentNode( final Document document, final Realizer realizer ) {
      super(document);
      this.realizer = realizer;
      realizer.attach(this);
    }
}
