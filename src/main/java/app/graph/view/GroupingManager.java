package app.graph.view;

/**
 * Keeps the group and folder structure of a document's nodes; a Document hands it to the parts
 * that update the grouping.
 */
public class GroupingManager {
}
