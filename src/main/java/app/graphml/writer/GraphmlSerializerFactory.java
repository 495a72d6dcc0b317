/*
 * Builds a tree of serializers: the root holds a graph writer, which holds a node serializer made
 * of a shape writer and a shape serializer, and an edge writer with line-style and label
 * serializers. Each create method can be overridden to swap one part.
 */
package app.graphml.writer;

/**Reference implementation which uses the generic serializer classes.
 * You can extend this class to further customize behaviour.
 */
public class GraphmlSerializerFactory implements SerializerFactory {

  public Serializer createEdgeSerializer(Serializer graphSerializer) {
    LineStyleSerializer pss = new LineStyleSerializer();
    LabelSerializer ls = new LabelSerializer();

    return new EdgeWriter(pss, ls);
  }

  public Serializer createRootSerializer() {
    RootSerializer root = new RootSerializer();
    // The graph serializer is created after the root exists so that the root can be passed in as
    // its parent argument.
    root.setGraphSerializer(createGraphSerializer(root));
    return root;
  }

  public Serializer createGraphSerializer(Serializer rootSerializer) {
    GraphWriter serializer = new GraphWriter();
    Serializer node = createNodeSerializer(serializer);
    serializer.setEdgeWriter(createEdgeSerializer(serializer));
    serializer.setNodeWriter(node);
    return serializer;
  }

  public Serializer createNodeSerializer(Serializer graphSerializer) {
    ShapeNodeWriter nsw = new ShapeNodeWriter();
    ShapeSerializer ss = new ShapeSerializer();
    return new NodeSerializer(nsw, ss);
  }
}
