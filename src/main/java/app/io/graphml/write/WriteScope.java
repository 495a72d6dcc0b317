package app.io.graphml.write;

/**
 * Where the writing stands: the graph and the node whose data is being written.
 */
public interface WriteScope {

  public Object getCurrentGraph();

  public Object getCurrentNode();
}
