package app.table;

/**
 * A cursor over bends. stepNext moves to the next bend and stepPrevious to the previous one;
 * seekFirst goes to the first and seekLast to the last.
 */
public interface BendIterator {

    boolean hasCurrent();

    BendOffset getCurrent();

    Object currentObject();

    void stepNext();

    void stepPrevious();

    void seekFirst();

    void seekLast();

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
      stepNext();
    }

    default void rewind() {
      seekFirst();
    }
}
