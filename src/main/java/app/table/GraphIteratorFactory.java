package app.table;

import app.graph.view.GroupingManager;
import java.util.Iterator;

/**
 * A Factory implementation that produces iterators for a given combination of
 * entity flags.
 */
public class GraphIteratorFactory implements IteratorSource
{
  /**
   * One instance is shared by every call that selects no entity bits.
   */
  private static final Iterator EMPTY_ITERATOR = new EmptyIterator();
  private boolean reversed = false;
  private boolean delegateEnabled = true;
  private boolean realizerEnabled = false;

  /**
   * Returns the reversed order state for iterators this factory generates.
   * @return the reversed order state.
   */
  public boolean getReversed() {
    return reversed;
  }

  /**
   * Sets the reversed order state for iterators this factory generates.
   * @param reversed the new reversed  order state.
   */
  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  /**
   * Returns the enabled state for delegate iterators this factory generates.
   * @return the enabled state.
   */
  public boolean getDelegateEnabled() {
    return delegateEnabled;
  }

  /**
   * Sets the enabled state for delegate iterators this factory generates.
   * @param enabled the new enabled state.
   */
  public void setDelegateEnabled(boolean enabled) {
    this.delegateEnabled = enabled;
  }

  /**
   * Returns the enabled state for realized iterators this factory creates.
   * @return the realizer enabled state.
   */
  public boolean getRealizerEnabled() {
    return realizerEnabled;
  }

  /**
   * Sets the enabled state for realized iterators this factory creates.
   * @param realizerEnabled the new realizer iterator state.
   */
  public void setRealizerEnabled(boolean realizerEnabled) {
    this.realizerEnabled = realizerEnabled;
  }

  public Iterator forwardIterator(final Document graph, final int entities) {
    return createIterator(graph, entities, true);
  }

  public Iterator backwardIterator(final Document graph, final int entities) {
    return createIterator(graph, entities, false);
  }

  /**
   * A group manager is used only when one exists for the graph and the matching flag is enabled.
   * Otherwise a plain iterator over the graph is built.
   */
  private Iterator createIterator(final Document g, int entities, final boolean forwards) {
    final GroupingManager groupManager = GroupingManager.forGraph(g);
    // Bits from both masks together produce a combined iterator. Bits from only one mask produce a
    // single iterator of that kind.
    if ((entities & 0x51) != 0 &&
        (entities & 0x2e) != 0)
    {
      if (groupManager != null && realizerEnabled)
      {
        // With reversed set, the realized iterator classes are swapped in. Without it, a backward
        // iteration is served by a LinkManager.
        if (reversed)
        {
          if (forwards)
            return new ForwardRealizedIterator(g, groupManager, entities);
          else
            return new ReverseRealizedIterator(g, groupManager, entities);
        }
        else
        {
          if (forwards)
            return new ForwardIterator(g, groupManager, entities);
          else
            return new LinkManager(g, groupManager, entities);
        }
      }
      else
      {
        // Reached when realizer iteration is disabled or the graph has no group manager. The last
        // argument is reversed XOR forwards: with forwards=true it is true when reversed=false and
        // false when reversed=true.
        if (groupManager != null && delegateEnabled)
          return new CompositeIterator(new ElementIterator(g, groupManager, entities, forwards),
              new AttributeIterator(g, entities, forwards), reversed^forwards);
        else
          return new CompositeIterator(new ElementIterator(g, entities, forwards),
              new AttributeIterator(g, entities, forwards), reversed^forwards);
      }
    }
    if ((entities & 0x51) != 0)
    {
      if (groupManager != null && delegateEnabled)
        return new ElementIterator(g, groupManager, entities, forwards);
      else
        return new ElementIterator(g, entities, forwards);
    }
    if ((entities & 0x2e) != 0)
    {
      return new AttributeIterator(g, entities, forwards);
    }
    // No bit of either mask is set, for example entities == 0.
    return EMPTY_ITERATOR;
  }
}
