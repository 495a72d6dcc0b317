package app.layout;

import app.geom.Placement;
import app.geom.PlacementKey;

/**
 * The model of edge labels: a model parameter says where a label goes along its edge.
 */
public interface EdgeModel {

    /**
     * The parameter that puts a label at the given place for an edge with this path and end nodes.
     */
    Object initialize( Placement place, EdgeLayout edge, NodeBounds source, NodeBounds target );

    Placement place( PlacementKey size, EdgeLayout edge, NodeBounds source, NodeBounds target, Object param );
}
