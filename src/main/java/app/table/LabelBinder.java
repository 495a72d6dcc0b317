/*
 * Attaches, detaches and creates labels for a Document's nodes and edges. Node labels are
 * GraphElements held by the node's Realizer, and edge labels are Annotations held by the edge's
 * Curve. Add and remove reject labels of any other class with IllegalArgumentException. The short
 * create overloads supply a default data model and forward to the full ones, which build the label
 * through the owning realizer or curve.
 */
package app.table;

import java.awt.Insets;

import app.geom.Placement;
import app.layout.DefaultEdgeModel;
import app.layout.DefaultGraphData;
import app.layout.EdgeLabel;
import app.layout.EdgeModel;
import app.layout.GraphData;
import app.layout.GraphModel;
import app.layout.LabelBinding;
import app.layout.LabelContext;
import app.layout.NodeLabel;
import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * Adds, removes and creates the node and edge labels of a {@link Document}.
 */
class LabelBinder implements LabelBinding
{
	private final Document document;


	/**
	 * Package-private: the Document hands instances out.
	 */
	LabelBinder( final Document document ){
		this.document = document;
	}

	public GraphModel getModel(){
		return this.document;
	}

	public void addNodeLabel(final GraphNode node, final NodeLabel nodeElement)
	{
		// Only GraphElement labels can be stored in a Realizer, so any other NodeLabel
		// implementation is refused before the cast.
		if(!(nodeElement instanceof GraphElement)){
			throw new IllegalArgumentException(nodeElement + " is not instance of y.view.NodeLabel");
		}

		final GraphElement label = (GraphElement)nodeElement;
		final Realizer current = label.getRealizer();
		// A label already listed by its current realizer is rejected, even when that realizer
		// belongs to another node; a label with no realizer passes this check.
		if(current != null)
		{
			for(int i = 0, n = current.labelCount(); i < n; ++i)
			{
				if(current.labelAt(i) == label)
				{
					throw new IllegalArgumentException("NodeLabelLayout already added!");
				}
			}
		}

		final Realizer group = ((Document)getModel()).getRealizer(node);
		group.addLabel(label);
	}

	public void removeNodeLabel(final GraphNode node, final NodeLabel nodeElement)
	{
		if(nodeElement instanceof GraphElement)
		{
			final Realizer group = ((Document)getModel()).getRealizer(node);

			group.removeLabel((GraphElement)nodeElement);
		}
		else
		{
			throw new IllegalArgumentException(nodeElement + " is not instance of y.view.NodeLabel");
		}
	}

	public NodeLabel createNodeLabel(final GraphNode node, final Placement preferredPlacement)
	{
		return createNodeLabel( node,
				preferredPlacement,
				new DefaultGraphData() );
	}

	public NodeLabel createNodeLabel( final GraphNode node,
			final Placement preferredPlacement,
			final GraphData data )
	{
		final Document g = (Document)getModel();
		// The label comes from the node's own realizer; this method makes no addNodeLabel call of
		// its own.
		final GraphElement gl = g.getRealizer( node ).createLabel();
		gl.setPosition( (byte) 4 );
		gl.setInsets( new Insets( 0, 0, 0, 0 ) );
		// The label starts centered at the preferred placement, and the data model then derives
		// the model parameter from that placement and the node's layout.
		gl.setCenter( preferredPlacement.getX(), preferredPlacement.getY() );
		gl.setModel( data,
				data.initialize( preferredPlacement,
						g.getNodeLayout( node ) ) );

		return gl;
	}

	public void addEdgeLabel(final Edge edge, final EdgeLabel edgeElement)
	{
		if(!(edgeElement instanceof Annotation))
		{
			throw new IllegalArgumentException(edgeElement + " is not instance of y.view.EdgeLabel");
		}

		final Annotation label = (Annotation)edgeElement;
		final Curve current = label.getCurve();
		// Same duplicate check as for node labels: the label's current curve is scanned for this
		// exact instance.
		if(current != null)
		{
			for(int i = 0, n = current.size(); i < n; ++i)
			{
				if(current.get(i) == label){
					throw new IllegalArgumentException("EdgeLabelLayout already added!");
				}
			}
		}

		final Curve curve = ((Document)getModel()).getEdgeRealizer(edge);
		curve.add( (Annotation)edgeElement );
	}

	public void removeEdgeLabel(final Edge edge, final EdgeLabel edgeElement){
		if( edgeElement instanceof Annotation ){
			final Curve curve = ( (Document)getModel() ).getEdgeRealizer( edge );

			curve.remove( (Annotation)edgeElement );
		}
		else
		{
			throw new IllegalArgumentException(edgeElement + " is not instance of y.view.EdgeLabel");
		}
	}

	public EdgeLabel createEdgeLabel(final Edge edge, final Placement preferredPlacement)
	{
		// Passing a null context means the full overload leaves the new label's context unset.
		return createEdgeLabel( edge,
				preferredPlacement,
				new DefaultEdgeModel(),
				null );
	}

	public EdgeLabel createEdgeLabel( final Edge edge,
			final Placement preferredPlacement,
			final EdgeModel data,
			final LabelContext context )
	{
		final Document g = (Document)getModel();
		final Curve el = g.getEdgeRealizer( edge );
		final Annotation gl = el.newLabel();
		gl.setPosition( (byte) 4 );
		gl.setInsets( new Insets( 0, 0, 0, 0 ) );
		gl.setCenter( preferredPlacement.getX(), preferredPlacement.getY() );
		// The model is initialized from the placement, the edge's graphics, and the graphics of
		// the target node and then the source node, in that argument order.
		final Object dataInstance = data.initialize( preferredPlacement,
				g.getEdgeGraphics( edge ), g.getNodeGraphics( edge.target() ), g.getNodeGraphics( edge.source() ) );
		gl.setModel( data, dataInstance );
		if( context != null ){
			gl.setContext( context );
		}
		return gl;
	}

	private static final long key = ConstantFactory.combine(5313743247154545601L, 5224853080699140182L, null).advance(57819032676261L);
}
