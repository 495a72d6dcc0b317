package app.table;

import app.lookup.EdgeCursor;
import java.util.ArrayList;

/**
 * All bends of a document, edge by edge, as they stand when the cursor is made.
 */
class DocumentBendIterator extends NodeHandle.Cursor {

    DocumentBendIterator( final Document document ) {
      super(bendsOf(document));
    }

    private static Object[] bendsOf( final Document document ) {
      final ArrayList bends = new ArrayList();
      for ( final EdgeCursor ec = document.edgeCursor(); ec.ok(); ec.next() ) {
        final Curve curve = document.getEdgeRealizer(ec.edge());
        for ( int i = 0; i < curve.bendCount(); i++ ) {
          bends.add(curve.getBend(i));
        }
      }
      return bends.toArray();
    }
}
