package app.table;

import java.util.Iterator;

/**
 * Hands out the items of a document of one type, front to back or back to front.
 */
public interface IteratorSource {

    Iterator forwardIterator( Document document, int type );

    Iterator backwardIterator( Document document, int type );

    default Iterator iterator( final Document document, final int type ) {
      return forwardIterator(document, type);
    }
}
