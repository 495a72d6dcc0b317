package app.graphml.writer;

import app.lookup.EdgeCursor;
import app.lookup.Edge;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.table.Document;

import java.io.IOException;

/**
 * The GraphWriter is the main write to store a
 * Document.
 */
public class GraphWriter implements Serializer {

  private Serializer nodeWriter;
  private Serializer edgeWriter;

  /**
   * Creates a new Instance of a GraphWriter
   */
  public GraphWriter() {
    this(null, null);
  }

  /**
   * Creates a new Instance of the GraphWriter
   * @param nodeWriter an input serializer to write the nodes itself
   * @param edgeWriter an instance which could be used to write Edge Relations. 
   */
  public GraphWriter(Serializer nodeWriter, Serializer edgeWriter) {
    this.nodeWriter = nodeWriter;
    this.edgeWriter = edgeWriter;
  }

  /**
   * The graph always gets an empty label and directed=1. All nodes are written before any edge. A
   * null node or edge writer skips that whole section, so no node or edge elements are written.
   */
  public void write(Object item, Writer writer) throws IOException {
    Document graph = (Document) item;
    writer.attribute("label", "");
    writer.attribute("directed", 1);

    // Write all nodes to the output
    if (nodeWriter != null) {
      // Each node is wrapped in its own node element, and the node writer fills in its content.
      for (NodeCursor nc = graph.getNodes(); nc.isValid(); nc.next()) {
        GraphNode n = nc.current();
        writer.startElement("node");
        nodeWriter.write(n, writer);
        writer.endElement();
      }
    }

    // now all edges
    if (edgeWriter != null) {
      for (EdgeCursor ec = graph.getEdges(); ec.isValid(); ec.next()) {
        Edge edge = ec.current();
        writer.startElement("edge");
        edgeWriter.write(edge, writer);
        writer.endElement();
      }
    }
  }

  /**
   * @return Returns the edgeWriter.
   */
  public Serializer getEdgeWriter() {
    return edgeWriter;
  }

  /**
   * @param edgeWriter The edgeWriter to set.
   */
  public void setEdgeWriter(Serializer edgeWriter) {
    this.edgeWriter = edgeWriter;
  }

  /**
   * @return Returns the nodeWriter.
   */
  public Serializer getNodeWriter() {
    return nodeWriter;
  }

  /**
   * @param nodeWriter The nodeWriter to set.
   */
  public void setNodeWriter(Serializer nodeWriter) {
    this.nodeWriter = nodeWriter;
  }

}
