package app.graphml.writer;

import app.table.Document;

/**
 * A StyleFactory is used to map the
 * input graph to a EdgeStyle.
 */
public interface StyleFactory {

  /**
   * Create the EdgeStyle from a Document
   * @param graph the graph to serialize
   * @return the created style
   */
  public EdgeStyle createStyle(Document graph);

  /**
   * Create the EdgeStyle responsible for the arrow
   * and the path  of the edge
   * @param graph the graph to serialize
   * @param edge the edge to create an edge style
   * @return the created style
   */
  public EdgeStyle createEdgeStyle(Document graph, EdgeStyle edge);

  /**
  * Create the EdgeStyle responsible for the node
  * e.g. geometry of the node, shape
  * @param graph the graph to serialize
  * @param node the node to create an edge style
  * @return the created style
  */
  public EdgeStyle createNodeStyle(Document graph, EdgeStyle node);

  /**
  * Create the EdgeStyle responsible for the label
  * e.g. font sizes 
  * @param graph the graph to serialize
  * @param label the label to create an edge style
  * @return the created style
  */
  public EdgeStyle createLabelStyle(Document graph, EdgeStyle label);
}
