/*
 * Wraps another iterator source and, in both directions, keeps only the edges and nodes whose
 * realizer's selection state equals the selected flag. Items of any other kind pass unchanged, and
 * the wrapped source's order is kept.
 */
package app.table;

import app.lookup.Edge;
import app.lookup.GraphNode;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Passes on those nodes and edges of a source whose realizer is selected (or, with selected
 * false, not selected). Other items pass.
 */
final class RealizerFilterSource implements IteratorSource {
    private final IteratorSource source;
    private final boolean selected;

    RealizerFilterSource( final IteratorSource source, final boolean selected ) {
      this.source = source;
      this.selected = selected;
    }

    public Iterator forwardIterator( final Document document, final int type ) {
      return filter(document, source.forwardIterator(document, type));
    }

    public Iterator backwardIterator( final Document document, final int type ) {
      return filter(document, source.backwardIterator(document, type));
    }

    /**
     * Drains the source iterator into a list right away, so selection changes made afterwards do
     * not affect an iterator already returned.
     */
    private Iterator filter( final Document document, final Iterator it ) {
      final ArrayList items = new ArrayList();
      while ( it.hasNext() ) {
        final Object item = it.next();
        // With selected true, an unselected edge or node is skipped; with false, a selected one is
        // skipped.
        if ( item instanceof Edge && document.getEdgeRealizer((Edge) item).isSelected() != selected
            || item instanceof GraphNode && document.getRealizer((GraphNode) item).isSelected() != selected ) {
          continue;
        }
        items.add(item);
      }
      return items.iterator();
    }
}
