package app.table;

import app.lookup.SelectionEvent;
import java.util.ArrayList;
import javax.swing.AbstractListModel;
import javax.swing.Timer;

/**
 * Mirrors the selected nodes (mode 1) or edges (mode 2) of a document in a list model. Selection
 * changes are gathered and applied once the timer fires, through SelectionHandler.
 */
public class SelectionTracker implements SelectionListener {

    private final Model model;
    private final Timer timer;
    private SelectionEvent pendingFocus;

    /**
     * With singleMode, a change adds only its item, while it is selected.
     */
    public SelectionTracker( final Document graph, final int mode, final boolean singleMode ) {
      this.model = new Model(mode, singleMode);
      this.timer = new Timer(50, new SelectionHandler(this));
      this.timer.setRepeats(false);
      graph.addSelectionListener(this);
    }

    public void notifyChanged( final SelectionEvent e ) {
      pendingFocus = e;
      timer.restart();
    }

    public Model getModel() {
      return model;
    }

    static SelectionEvent accessPendingFocus( final SelectionTracker t ) {
      return t.pendingFocus;
    }

    static void accessSetPendingFocus( final SelectionTracker t, final SelectionEvent focus ) {
      t.pendingFocus = focus;
    }

    static Model accessSelectionModel( final SelectionTracker t ) {
      return t.model;
    }

    /**
     * The tracked nodes or edges; update tells the model's listeners of the new content.
     */
    public static class Model extends AbstractListModel {
      final int mode;
      private final boolean singleMode;
      private final ArrayList items = new ArrayList();

      Model( final int mode, final boolean singleMode ) {
        this.mode = mode;
        this.singleMode = singleMode;
      }

      boolean isSingleMode() {
        return singleMode;
      }

      void add( final Object item ) {
        if ( !items.contains(item) ) {
          items.add(item);
        }
      }

      void clearNodes() {
        items.clear();
      }

      void clearEdges() {
        items.clear();
      }

      void update() {
        fireContentsChanged(this, 0, Math.max(0, items.size() - 1));
      }

      public int getSize() {
        return items.size();
      }

      public Object getElementAt( final int index ) {
        return items.get(index);
      }
    }
}
