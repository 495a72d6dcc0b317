package app.table;

import app.geom.Coordinate;

/**
 * The model of port tweens: createTween(start, end) makes a tween between two offsets, and a parameter
 * made for a place comes from the base model (fixed offsets when null).
 */
final class PointCache implements TweenFactory.Model {
  private final TweenFactory.Model base;

  PointCache(final TweenFactory.Model base) {
    this.base = base;
  }

  AnimationTween createTween(final Coordinate start, final Coordinate end) {
    return new AnimationTween(this, start, end);
  }

  public TweenFactory createParameter(final Realizer owner, final Coordinate location) {
    return base != null ? base.createParameter(owner, location) : new TweenFactory.Offset(new Coordinate(0, 0)).createParameter(owner, location);
  }
}
