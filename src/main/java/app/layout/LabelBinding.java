/*
 * Declares how labels are attached to, detached from and built for the nodes and edges of the
 * layout given by getModel; the create methods take a placement and, in their longer forms, a
 * label model.
 */
package app.layout;

import app.geom.Placement;
import app.lookup.Edge;
import app.lookup.GraphNode;

/**
 * Adds, removes and creates the labels of a layout graph's nodes and edges.
 */
public interface LabelBinding {

    GraphModel getModel();

    void addNodeLabel( GraphNode node, NodeLabel label );

    void removeNodeLabel( GraphNode node, NodeLabel label );

    NodeLabel createNodeLabel( GraphNode node, Placement place );

    NodeLabel createNodeLabel( GraphNode node, Placement place, GraphData model );

    void addEdgeLabel( Edge edge, EdgeLabel label );

    void removeEdgeLabel( Edge edge, EdgeLabel label );

    EdgeLabel createEdgeLabel( Edge edge, Placement place );

    /**
     * The context holds the preferred place that is handed to the new edge label.
     */
    EdgeLabel createEdgeLabel( Edge edge, Placement place, EdgeModel model, LabelContext context );
}
