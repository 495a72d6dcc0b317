package app.layout;

/**
 * Data provider keys of the edge ends: port constraints and group ids.
 */
public class LayoutKeys {
    public static final Object SOURCE_GROUP_KEY = "LayoutKeys.SOURCE_GROUP_KEY";
    public static final Object TARGET_GROUP_KEY = "LayoutKeys.TARGET_GROUP_KEY";
    public static final Object SOURCE_PORT_KEY = "LayoutKeys.SOURCE_PORT_KEY";
    public static final Object TARGET_PORT_KEY = "LayoutKeys.TARGET_PORT_KEY";

    /** Node label, group label and port label providers of a grouped graph. */
    public static final Object NODE_LABELS_KEY = "LayoutKeys.NODE_LABELS_KEY";
    public static final Object GROUP_LABELS_KEY = "LayoutKeys.GROUP_LABELS_KEY";
    public static final Object PORT_LABELS_KEY = "LayoutKeys.PORT_LABELS_KEY";
    /** The providers that keep edges and nodes in step with the grouping. */
    public static final Object EDGE_LISTENER_KEY = "LayoutKeys.EDGE_LISTENER_KEY";
    public static final Object NODE_LISTENER_KEY = "LayoutKeys.NODE_LISTENER_KEY";
}
