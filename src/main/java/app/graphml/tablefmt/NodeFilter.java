package app.graphml.tablefmt;

import org.w3c.dom.Node;

/**
 * Handles one child element; returning false stops the iteration.
 */
interface NodeFilter {

  boolean accept(Node node);
}
