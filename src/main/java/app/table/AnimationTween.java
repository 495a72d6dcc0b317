package app.table;

import app.geom.Coordinate;

/**
 * A port parameter moving between two offsets; interpolate(s, t) sets it to s * start + t * end.
 */
final class AnimationTween implements TweenFactory {
  private final PointCache model;
  private final Coordinate start;
  private final Coordinate end;
  private Coordinate current;

  AnimationTween(final PointCache model, final Coordinate start, final Coordinate end) {
    this.model = model;
    this.start = start;
    this.end = end;
    this.current = start;
  }

  void interpolate(final double startWeight, final double endWeight) {
    current = new Coordinate(startWeight * start.x + endWeight * end.x, startWeight * start.y + endWeight * end.y);
  }

  public Model getModel() {
    return model;
  }

  public Coordinate getOffset() {
    return current;
  }
}
