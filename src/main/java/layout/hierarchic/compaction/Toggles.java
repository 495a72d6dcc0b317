package layout.hierarchic.compaction;

/**
 * Keys of the graph providers the hierarchic layering reads.
 */
class Toggles
{
    /** key of the provider whose value for the graph is its layer spacing (a PlacementKey) */
    static final Object KEY = "layout.hierarchic.compaction.LAYER_SPACING";
}
