package app.table;

/**
 * Marks the package constructor of PortConfigRegistry, which only AnimationKey calls.
 */
interface PortConfigBuilder {
}
