package b.f.a;

/**
 * Keys of the grouping providers.
 */
public class x {
  /** key of the provider that gives the id of each node's parent group (null at the top) */
  public static final Object a = "b.f.a.x.PARENT_ID";
}
