package app.table;

/**
 * A cursor over bends. stepBack moves to the next bend and stepForward to the previous one;
 * seekNext goes to the first and seekPrevious to the last.
 */
public interface BendIterator {

    boolean hasCurrent();

    BendOffset getCurrent();

    Object currentObject();

    void stepBack();

    void stepForward();

    void seekNext();

    void seekPrevious();

    int size();

    default boolean hasNext() {
      return hasCurrent();
    }

    default boolean ok() {
      return hasCurrent();
    }

    default boolean isValid() {
      return hasCurrent();
    }

    default BendOffset current() {
      return getCurrent();
    }

    default void next() {
      stepBack();
    }

    default void rewind() {
      seekNext();
    }

    // short forms of hasCurrent, getCurrent and stepBack
    default boolean a_4() { return hasCurrent(); }
    default BendOffset a() { return getCurrent(); }
    default void c() { stepBack(); }
}
