package app.graphml.writer;

/**
 * Builds the chain of serializers that writes a graph: the root, the graph,
 * and the node and edge serializers the graph serializer uses.
 */
public interface SerializerFactory {

  public Serializer createRootSerializer();

  public Serializer createGraphSerializer(Serializer rootSerializer);

  public Serializer createNodeSerializer(Serializer graphSerializer);

  public Serializer createEdgeSerializer(Serializer graphSerializer);
}
