package app.table;

/**
 * Adjusts a GenericNodeRealizer when a configuration is applied to it.
 */
public interface NodeInteraction {
    void apply( GenericNodeRealizer realizer );
}
