package b.f;

/**
 * Keys of the layout graph providers.
 */
public class aP {
  /** key of the provider that gives the id of each node */
  public static final Object d_2 = "b.f.aP.NODE_ID";
}
