/*
 * An ItemList of edges; edges(), build() and toEvent() each give a cursor over an array of the
 * list as it is now.
 */
package app.lookup;

/**
 * A list of edges.
 */
public class Insert extends ItemList {

    public Insert() {
    }

    public Insert( final Edge edge ) {
      add(edge);
    }

    public EdgeCursor edges() {
      return new EdgeCursor(toArray());
    }

    public EdgeCursor build() {
      return edges();
    }

    public EdgeCursor toEvent() {
      return edges();
    }
}
