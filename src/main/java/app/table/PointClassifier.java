/*
 * Single-method contract that classifies a point on a realizer as a byte code.
 */
package app.table;

public interface PointClassifier {
   byte classifyPoint(Realizer r, double x, double y);
}
