package app.table;

import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The items of a document ordered by the layers of a GraphLayerRenderer, so that each layer is
 * painted in one run: within a layer the edges come before the nodes. Reversed turns the order
 * around.
 */
final class ReversedIterator implements IteratorSource {
    boolean reversed;
    private final GraphLayerRenderer owner;

    ReversedIterator( final GraphLayerRenderer owner, final Object marker ) {
      this.owner = owner;
    }

    public Iterator forwardIterator( final Document document, final int type ) {
      return items(document, type, !reversed);
    }

    public Iterator backwardIterator( final Document document, final int type ) {
      return items(document, type, reversed);
    }

    private Iterator items( final Document document, final int type, final boolean forward ) {
      final ArrayList items = new ArrayList();
      if ( ( type & 0x2e ) != 0 ) {
        for ( EdgeCursor ec = document.edges(); ec.ok(); ec.next() ) {
          items.add(ec.edge());
        }
      }
      if ( ( type & 0x51 ) != 0 ) {
        for ( NodeCursor nc = document.nodes(); nc.ok(); nc.next() ) {
          items.add(nc.node());
        }
      }
      // the sort is stable, so edges stay before the nodes of their layer
      Collections.sort(items, ( a, b ) -> layer(document, a) - layer(document, b));
      if ( !forward ) {
        Collections.reverse(items);
      }
      return items.iterator();
    }

    private int layer( final Document document, final Object item ) {
      return item instanceof Edge ? owner.getLayer(document, (Edge) item) : owner.getLayer(document, (GraphNode) item);
    }
}
