/*
 * Creates the label hit handle for a curve at an x, y position in a view, given the input context.
 */
package app.table;

public interface LabelFactory
{
    HitHandle createLabel(final Curve curve, final GraphView view, final double x, final double y, final InputContext context);
}
