package app.table;

import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import java.awt.Component;
import java.awt.event.ActionEvent;
import javax.swing.ActionMap;
import javax.swing.SwingUtilities;

/**
 * The standard actions of a view, by name: deleting the selection, selecting by kind, opening
 * the selected folders and closing the selected groups, and aligning the selected nodes.
 */
public class DefaultActions {

    public static final String DELETE_SELECTION = "DELETE_SELECTION";
    public static final String SELECT_ALL = "SELECT_ALL";
    public static final String EXPAND_GROUP = "OPEN_FOLDER";
    public static final String COLLAPSE_GROUP = "CLOSE_FOLDER";
    public static final String ALIGN_LEFT = "ALIGN_LEFT";
    public static final String ALIGN_CENTER = "ALIGN_CENTER";
    public static final String ALIGN_RIGHT = "ALIGN_RIGHT";
    public static final String ALIGN_TOP = "ALIGN_TOP";
    public static final String ALIGN_MIDDLE = "ALIGN_MIDDLE";
    public static final String ALIGN_BOTTOM = "ALIGN_BOTTOM";

    private final GraphView view;
    private final ActionMap actions = new ActionMap();

    public DefaultActions( final GraphView view ) {
      this.view = view;
      actions.put(DELETE_SELECTION, new ActionBinding(view));
      actions.put(SELECT_ALL, new ModifierKeyAction(view));
      actions.put(EXPAND_GROUP, new UngroupAction(view));
      actions.put(COLLAPSE_GROUP, new javax.swing.AbstractAction(COLLAPSE_GROUP) {
        public void actionPerformed( final ActionEvent e ) {
          final app.graph.view.GroupingManager gm = app.graph.view.GroupingManager.forGraph(view.getGraph());
          for ( NodeCursor nc = view.getGraph().getSelectedNodes(); gm != null && nc.ok(); nc.next() ) {
            if ( gm.isGroup(nc.node()) ) {
              gm.closeGroup(nc.node());
            }
          }
          view.getGraph().updateEditModes();
        }
      });
      final String[] names = {ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT, ALIGN_TOP, ALIGN_MIDDLE, ALIGN_BOTTOM};
      for ( int i = 0; i < names.length; i++ ) {
        actions.put(names[i], new OrientationAction(this, names[i], i < 3, (byte) ( i % 3 )));
      }
    }

    public ActionMap getActions() {
      return actions;
    }

    public static Realizer realizerOf( final Document graph, final GraphNode node ) {
      return graph.getRealizer(node);
    }

    /**
     * The given view, or else the view the event comes from (its source or an ancestor of it).
     */
    public static GraphView contextOf( final ActionEvent e, final GraphView view ) {
      if ( view != null ) {
        return view;
      }
      final Object source = e == null ? null : e.getSource();
      if ( source instanceof GraphView ) {
        return (GraphView) source;
      }
      return source instanceof Component ? (GraphView) SwingUtilities.getAncestorOfClass(GraphView.class, (Component) source) : null;
    }

    public static GraphView viewFor( final ActionEvent e, final GraphView view ) {
      return contextOf(e, view);
    }

    public Object getTarget( final ActionEvent e ) {
      return contextOf(e, view);
    }

    /**
     * Lines up the selected nodes of the target view: along a vertical line (left sides, centres
     * or right sides for mode 0, 1, 2) or a horizontal one (tops, middles or bottoms), at the
     * selection's outer side or the middle of its span.
     */
    public void orient( final Object target, final boolean vertical, final byte mode ) {
      if ( !( target instanceof GraphView ) ) {
        return;
      }
      final Document graph = ( (GraphView) target ).getGraph();
      double min = Double.MAX_VALUE;
      double max = -Double.MAX_VALUE;
      for ( NodeCursor nc = graph.getSelectedNodes(); nc.ok(); nc.next() ) {
        final Realizer r = graph.getRealizer(nc.node());
        min = Math.min(min, vertical ? r.getX() : r.getY());
        max = Math.max(max, vertical ? r.getX() + r.getWidth() : r.getY() + r.getHeight());
      }
      graph.beginUpdate();
      for ( NodeCursor nc = graph.getSelectedNodes(); nc.ok(); nc.next() ) {
        final Realizer r = graph.getRealizer(nc.node());
        final double size = vertical ? r.getWidth() : r.getHeight();
        final double at = mode == 0 ? min : mode == 1 ? ( min + max - size ) / 2 : max - size;
        r.setLocation(vertical ? at : r.getX(), vertical ? r.getY() : at);
      }
      graph.endUpdate();
      graph.updateEditModes();
    }
}
