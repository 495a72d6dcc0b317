package layout.hierarchic.compaction;

/**
 * The key of the layer spacing provider the hierarchic layering reads.
 */
class LayerSpacing
{
    /** key of the provider whose value for the graph is its layer spacing (a PlacementKey) */
    static final Object KEY = "layout.hierarchic.compaction.LAYER_SPACING";
}
