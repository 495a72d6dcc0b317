package app.table;

/**
 * The named set of parts a node port paints, hit-tests and lays out with.
 */
final class PortConfig {
    final String name;
    PortStyle style;
    PortLabel label;
    PortPlacement placement;
    PortConnector connector;
    PortRouter router;
    PortBehavior behavior;
    PortLayout layout;

    PortConfig( final String name ) {
      this.name = name;
    }
}
