package app.table;

import app.lookup.EdgeCursor;
import app.lookup.NodeCursor;
import app.util.Priority;
import java.awt.Graphics2D;

/**
 * Paints a whole Document: the edges first, then the nodes over them.
 */
class DocumentPainter implements Priority {

    void paint( final Graphics2D g, final Document document ) {
      for ( final EdgeCursor ec = document.edgeCursor(); ec.ok(); ec.next() ) {
        document.getEdgeRealizer(ec.edge()).paint(g);
      }
      for ( final NodeCursor nc = document.nodeCursor(); nc.ok(); nc.next() ) {
        document.getRealizer(nc.node()).paint(g);
      }
    }
}
