package app.table;

import app.geom.Coordinate;

/**
 * The model parameter of a node port: it gives the port's place as an offset from its node's
 * centre, and its model makes new parameters.
 */
public interface TweenFactory {

    Model getModel();

    Coordinate getOffset();

    /**
     * Makes the parameter that puts a port of the owner at the given place.
     */
    interface Model {
      TweenFactory createParameter( Realizer owner, Coordinate location );
    }

    /**
     * A fixed offset; it is its own model, which keeps the offset of a place from the owner's
     * centre.
     */
    final class Offset implements TweenFactory, Model {
      private final Coordinate offset;

      public Offset( final Coordinate offset ) {
        this.offset = offset;
      }

      public Model getModel() {
        return this;
      }

      public Coordinate getOffset() {
        return offset;
      }

      public TweenFactory createParameter( final Realizer owner, final Coordinate location ) {
        return new Offset(new Coordinate(location.x - owner.getCenterX(), location.y - owner.getCenterY()));
      }
    }
}
