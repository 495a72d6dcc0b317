package app.router.polyline;

/**
 * Keys of the lists a cell (LayoutData) holds.
 */
class Keys {
    // group nodes whose source or target ends lie in the cell
    static final Object SOURCE_GROUPS = "Keys.SOURCE_GROUPS";
    static final Object TARGET_GROUPS = "Keys.TARGET_GROUPS";
    // nodes near the cell that a bend should keep away from
    static final Object BEND_NODES = "Keys.BEND_NODES";
    // group nodes covering the cell
    static final Object GROUP_NODES = "Keys.GROUP_NODES";
    // labels over the cell and their crossing-cost factors
    static final Object LABELS = "Keys.LABELS";
    static final Object FACTORS = "Keys.FACTORS";
}
