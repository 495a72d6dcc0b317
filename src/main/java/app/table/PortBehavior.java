package app.table;

/**
 * Decides which points hit a node port of its PortConfig.
 */
public interface PortBehavior {
    boolean hitTest( AnimationKey port, double x, double y );
}
