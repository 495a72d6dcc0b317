package app.layout;

/**
 * Layout settings of an edge: the routing style it is drawn with.
 */
public class EdgeLayoutDescriptor {
  private final byte routingStyle;

  private EdgeLayoutDescriptor(byte routingStyle) {
    this.routingStyle = routingStyle;
  }

  public static EdgeLayoutDescriptor create(byte routingStyle) {
    return new EdgeLayoutDescriptor(routingStyle);
  }

  public byte getRoutingStyle() {
    return this.routingStyle;
  }
}
