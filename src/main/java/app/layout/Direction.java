package app.layout;

/**
 * A side of a node: 0 none, 1 north, 2 south, 4 east, 8 west.
 */
public final class Direction {

    private static final Direction[] VALUES = new Direction[9];

    private final byte code;

    private Direction( final byte code ) {
      this.code = code;
    }

    /**
     * The direction of the given code; codes other than 1, 2, 4 and 8 give none.
     */
    public static synchronized Direction of( final byte code ) {
      final int c = code == 1 || code == 2 || code == 4 || code == 8 ? code : 0;
      if ( VALUES[c] == null ) {
        VALUES[c] = new Direction((byte) c);
      }
      return VALUES[c];
    }

    public boolean isNone() {
      return code == 0;
    }

    public boolean isNorth() {
      return code == 1;
    }

    public boolean isSouth() {
      return code == 2;
    }

    public boolean isEast() {
      return code == 4;
    }

    public boolean isWest() {
      return code == 8;
    }

    public boolean equals( final Object o ) {
      return o instanceof Direction && ( (Direction) o ).code == code;
    }

    public int hashCode() {
      return code;
    }

    public String toString() {
      return "Direction{" + code + '}';
    }
}
