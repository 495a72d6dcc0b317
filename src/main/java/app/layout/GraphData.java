package app.layout;

import app.geom.Placement;
import app.geom.PlacementKey;

/**
 * The model of node labels: a model parameter says where a label goes next to its node.
 */
public interface GraphData {

    /**
     * The parameter that puts a label at the given place next to a node with these bounds.
     */
    Object initialize( Placement place, NodeBounds node );

    /**
     * The place of a label of the given size next to the node, for the parameter.
     */
    Placement place( PlacementKey size, NodeBounds node, Object param );
}
