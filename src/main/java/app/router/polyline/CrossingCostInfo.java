package app.router.polyline;

import app.layout.EdgeLabel;

/**
 * The cost information of a label obstacle: the label and its crossing-cost factor.
 */
class CrossingCostInfo {
    private final EdgeLabel label;
    private final double factor;

    CrossingCostInfo(EdgeLabel label, double factor, Marker access) {
        this.label = label;
        this.factor = factor;
    }

    static EdgeLabel getLabel(CrossingCostInfo info) {
        return info.label;
    }

    static double getFactor(CrossingCostInfo info) {
        return info.factor;
    }
}
