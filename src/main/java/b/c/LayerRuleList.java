package b.c;

import app.lookup.ItemList;

/**
 * The layer rules (LayerRule) of a node for the layer compaction.
 */
public class LayerRuleList extends ItemList {
}
