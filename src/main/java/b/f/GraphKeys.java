package b.f;

/**
 * Keys of the layout graph providers.
 */
public class GraphKeys {
  /** key of the provider that gives the id of each node */
  public static final Object NODE_ID = "b.f.aP.NODE_ID";
}
