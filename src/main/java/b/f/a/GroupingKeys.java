package b.f.a;

/**
 * Keys of the grouping providers.
 */
public class GroupingKeys {
  /** key of the provider that gives the id of each node's parent group (null at the top) */
  public static final Object PARENT_ID = "b.f.a.x.PARENT_ID";
}
