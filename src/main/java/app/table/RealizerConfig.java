/*
 * Holds one named realizer setup: a name fixed at construction plus a mutable, package-private
 * field for each part a realizer draws on.
 */
package app.table;

import app.graph.view.RealizerKind;

/**
 * The named set of parts a GenericNodeRealizer paints, hit-tests and lays out with.
 */
final class RealizerConfig {
    final String name;
    NodePainter nodePainter;
    LabelRealizer labelRealizer;
    PointClassifier pointClassifier;
    ColorRealizer colorRealizer;
    FillRealizer fillRealizer;
    PortRealizer portRealizer;
    BorderRealizer borderRealizer;
    SelectionRealizer selectionRealizer;
    TextRealizer textRealizer;
    ImageRealizer imageRealizer;
    GroupRealizer groupRealizer;
    RealizerKind realizerKind;
    HandleSizeProvider handleSizeProvider;
    NodeInteraction nodeInteraction;
    ModelRealizer modelRealizer;
    ContentRealizer contentRealizer;
    NodeLabelRealizer nodeLabelRealizer;

    /**
     * Sets only the name. Every part field stays null until it is assigned, so code that reads a
     * configuration must allow for missing parts.
     */
    RealizerConfig( final String name ) {
      this.name = name;
    }
}
