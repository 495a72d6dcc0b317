package app.layout.model;

/**
 * Describes a node to a layouter by a stable id, so that nodes can be recognised across graphs.
 */
public class NodeDescriptor {
  private final Object id;

  public NodeDescriptor(Object id) {
    this.id = id;
  }

  public Object getId() {
    return this.id;
  }
}
