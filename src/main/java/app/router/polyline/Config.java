package app.router.polyline;

/**
 * Flags of the router and the key of its edge-to-group map.
 */
class Config {
    static boolean stopped;
    static boolean repeatScan;
    static final Object EDGE_GROUP_KEY = "Config.EDGE_GROUP_KEY";
}
