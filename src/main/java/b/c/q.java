package b.c;

import app.lookup.ItemList;

/**
 * A list of objects for the layer compaction.
 */
public class q extends ItemList {
}
