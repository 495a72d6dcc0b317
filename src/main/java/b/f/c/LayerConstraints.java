package b.f.c;

import b.f.CompactionLayoutGraph;

import java.util.ArrayList;

/**
 * The layer constraints for one run of the layerer ConstraintLayerer, registered on its graph. Nodes are given
 * by themselves or by their ids.
 */
public class LayerConstraints {
  static final Object KEY = "b.f.c.ab.CONSTRAINTS";

  private final CompactionLayoutGraph graph;
  /** each {x, y, min, weight}: x lies at least min layers above y */
  final ArrayList above = new ArrayList();
  /** each {x, y}: x and y share a layer */
  final ArrayList same = new ArrayList();
  final ArrayList first = new ArrayList();
  final ArrayList last = new ArrayList();

  LayerConstraints(CompactionLayoutGraph graph) {
    this.graph = graph;
  }

  private void above(Object x, Object y, int min, int weight) {
    above.add(new Object[] {x, y, Integer.valueOf(min), Integer.valueOf(weight)});
  }

  /** x above y, at least one layer apart */
  public void placeAbove(Object x, Object y) {
    above(x, y, 1, 1);
  }

  /** x above y, at least min layers apart */
  public void placeAbove(Object x, Object y, int min) {
    above(x, y, min, 1);
  }

  /** x below y, at least min layers apart; the weight pulls them together */
  public void placeBelow(Object x, Object y, int min, int weight) {
    above(y, x, min, weight);
  }

  /** x and y in the same layer */
  public void placeInSameLayer(Object x, Object y) {
    same.add(new Object[] {x, y});
  }

  /** x below y, at least min layers apart */
  public void placeBelow(Object x, Object y, int min) {
    above(y, x, min, 1);
  }

  /** x above y, at least min layers apart; the weight pulls them together */
  public void placeAbove(Object x, Object y, int min, int weight) {
    above(x, y, min, weight);
  }

  /** x in the first layer */
  public void placeInFirstLayer(Object x) {
    first.add(x);
  }

  /** x in the last layer */
  public void placeInLastLayer(Object x) {
    last.add(x);
  }

  /** removes the constraints from the graph */
  public void dispose() {
    graph.removeDataProvider(KEY);
  }
}
