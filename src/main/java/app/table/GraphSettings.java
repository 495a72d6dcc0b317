package app.table;

import app.lookup.Edge;
import app.lookup.GraphNode;
import app.util.GraphFactory;

/**
 * Settings for copying graphs: the factory that makes the copies, and the step that gives the
 * copies of document items copies of their realizers.
 */
public class GraphSettings {

    final GraphFactory factory;

    /**
     * A null factory means the default one.
     */
    public GraphSettings( final GraphFactory factory ) {
      this.factory = factory;
    }

    /**
     * The factory that makes copies and then calls back here.
     */
    public GraphFactory createFactory() {
      return new GraphFactoryWrapper(this);
    }

    void onNodeCreated( final GraphNode orig, final GraphNode copy ) {
      if ( orig.getGraph() instanceof Document && copy.getGraph() instanceof Document ) {
        ( (Document) copy.getGraph() ).setRealizer(copy, ( (Document) orig.getGraph() ).getRealizer(orig).copy());
      }
    }

    void onEdgeCreated( final Edge orig, final Edge copy ) {
      if ( orig.getGraph() instanceof Document && copy.getGraph() instanceof Document ) {
        ( (Document) copy.getGraph() ).setEdgeRealizer(copy, ( (Document) orig.getGraph() ).getEdgeRealizer(orig).copy());
      }
    }
}
