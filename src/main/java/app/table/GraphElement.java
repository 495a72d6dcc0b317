package app.table;

import app.layout.GraphData;
import app.layout.NodeLabel;
import app.lookup.GraphNode;
import java.awt.geom.Point2D;

/**
 * A node label: the labels a Realizer holds.
 */
public class GraphElement extends Label implements NodeLabel {

    Realizer realizer;

    public GraphElement( final Realizer realizer ) {
      this.realizer = realizer;
    }

    GraphElement( final GraphElement label ) {
      super(label);
      this.realizer = label.realizer;
    }

    GraphElement copy() {
      return new GraphElement(this);
    }

    public Realizer getRealizer() {
      return realizer;
    }

    public GraphNode getOwner() {
      return realizer == null ? null : realizer.getGraph();
    }

    public GraphNode getNode() {
      return getOwner();
    }

    public void setModel( final GraphData model, final Object parameter ) {
      this.model = model;
      this.modelParameter = parameter;
    }

    public void a( final GraphData model, final Object parameter ) {
      setModel(model, parameter);
    }

    public GraphData getModel() {
      return (GraphData) model;
    }

    public GraphData getData() {
      return getModel();
    }

    public Object getKey() {
      return getOffset();
    }

    public boolean isFixed() {
      return isSelected();
    }

    public Object getOffset() {
      return modelParameter;
    }

    Point2D anchor() {
      return new Point2D.Double(realizer.getCenterX(), realizer.getCenterY());
    }

    Document document() {
      return realizer == null ? null : realizer.getGraph2D();
    }
}
