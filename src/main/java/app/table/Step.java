package app.table;

/**
 * One step of a stepwise traversal: runs until it is blocked by pending output and tells
 * whether it is done. The callers spell the one method three ways; each step writes one of
 * them and the others hand on to it.
 */
interface Step
{
  default boolean execute() {
    return advance();
  }

  default boolean advance() {
    return hasNext();
  }

  default boolean hasNext() {
    return execute();
  }
}
