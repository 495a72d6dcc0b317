package layout.hierarchic.compaction;

/**
 * Marks the package-internal creation of a LayerCompactor.
 */
final class Marker {
}
