package app.table;

import app.geom.Coordinate;
import app.lookup.Edge;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The edge ends that share one node port, and the point they all get.
 */
final class PortGroup {
  private final List sourceEdges = new ArrayList();
  private final List targetEdges = new ArrayList();
  private Coordinate point;
  private boolean overridable = true;

  boolean isEmpty() {
    return sourceEdges.isEmpty() && targetEdges.isEmpty();
  }

  /**
   * The point may be replaced while only self-loop ends have joined: the first other end decides.
   */
  boolean isOverridable() {
    return overridable;
  }

  Coordinate getPoint() {
    return point;
  }

  void setPoint(final Coordinate point) {
    this.point = point;
  }

  void addSourceEdge(final Edge edge) {
    overridable &= edge.isSelfLoop();
    sourceEdges.add(edge);
  }

  void addTargetEdge(final Edge edge) {
    overridable &= edge.isSelfLoop();
    targetEdges.add(edge);
  }

  Iterator sourceEdges() {
    return sourceEdges.iterator();
  }

  Iterator targetEdges() {
    return targetEdges.iterator();
  }
}
