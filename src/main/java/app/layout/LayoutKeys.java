package app.layout;

/**
 * Data provider keys of the edge ends: port constraints and group ids.
 */
public class LayoutKeys {
    public static final Object SOURCE_GROUP_KEY = "LayoutKeys.SOURCE_GROUP_KEY";
    public static final Object TARGET_GROUP_KEY = "LayoutKeys.TARGET_GROUP_KEY";
    public static final Object SOURCE_PORT_KEY = "LayoutKeys.SOURCE_PORT_KEY";
    public static final Object TARGET_PORT_KEY = "LayoutKeys.TARGET_PORT_KEY";
}
