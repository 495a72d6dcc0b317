/*
 * Ties an edge label to the Curve it belongs to: the owning edge and the document come from that
 * curve and are null while no curve is set. The label keeps its model and parameter in fields
 * inherited from Label, starting with a DefaultEdgeModel and a zero offset. placed asks that model
 * for a placement from the curve and its end realizers.
 */
package app.table;

import app.geom.BoundingBox;
import app.geom.Placement;
import app.layout.DefaultEdgeModel;
import app.layout.EdgeLabel;
import app.layout.EdgeModel;
import app.layout.LabelContext;
import app.lookup.Edge;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An edge label: the labels a Curve holds. A plain one sits at the middle of the path, where its
 * model puts it.
 */
public class Annotation extends Label implements EdgeLabel {

    Curve curve;
    private Placement placement;
    private LabelContext context;

    public Annotation( final Curve curve ) {
      this.curve = curve;
      setModel(new DefaultEdgeModel(true), new app.geom.Coordinate(0, 0));
    }

    /**
     * Takes the curve, placement and context by reference, so the copy stays bound to the same
     * curve.
     */
    Annotation( final Annotation label ) {
      super(label);
      this.curve = label.curve;
      this.placement = label.placement;
      this.context = label.context;
    }

    public Curve getCurve() {
      return curve;
    }

    public Edge getOwner() {
      return curve == null ? null : curve.getEdge();
    }

    public Edge getEdge() {
      return getOwner();
    }

    /**
     * The preferred placement of the label.
     */
    public Placement getPlacement() {
      return placement;
    }

    public void setPlacement( final Placement placement ) {
      this.placement = placement;
    }

    /**
     * Builds a new Placement from the given one, or returns null for null, without storing it.
     */
    public Placement copyPlacement( final Placement placement ) {
      return placement == null ? null : new Placement(placement);
    }

    public void setModel( final EdgeModel model, final Object parameter ) {
      this.model = model;
      this.modelParameter = parameter;
    }

    public EdgeModel getModel() {
      return (EdgeModel) model;
    }

    public Object getOffset() {
      return modelParameter;
    }

    public void setContext( final LabelContext context ) {
      this.context = context;
    }

    public BoundingBox getBox() {
      final Rectangle2D.Double b = getBounds();
      return new BoundingBox(b.x, b.y, b.width, b.height);
    }

    Point2D anchor() {
      return curve.getMiddle();
    }

    /**
     * Yields null when the curve or its source realizer is missing; otherwise the model places a
     * label of the given size between the source and target realizers, using the stored parameter.
     */
    app.geom.Placement placed( final app.geom.PlacementKey size ) {
      return curve == null || curve.getSourceRealizer() == null ? null
          : getModel().place(size, curve, curve.getSourceRealizer(), curve.getTargetRealizer(), modelParameter);
    }

    Document document() {
      return curve == null ? null : curve.getDocument();
    }
}
