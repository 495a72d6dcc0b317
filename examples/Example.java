/*
 * Drives one Document through its whole use: nodes and edges are created on it, a box selection
 * marks some of them, and cursors from the document walk nodes, edges and the selection to print
 * them. A FolderAction then groups the selection through a GraphView over the same document. The
 * GroupingManager is looked up before the folder exists and queried after it, and the last step
 * serializes the document to standard output.
 */
import app.graph.view.GroupingManager;
import app.graphml.writer.GraphmlSerializerFactory;
import app.graphml.writer.Writer;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.table.Document;
import app.table.FolderAction;
import app.table.GraphView;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Builds a small document, selects a box of it and prints what it holds; then closes the two
 * selected nodes into a folder and writes the document as GML.
 */
public class Example {

    public static void main( final String[] args ) throws IOException {
      final Document doc = new Document();
      final GraphNode a = doc.createLabeledNode(50, 50, "a");
      final GraphNode b = doc.createLabeledNode(150, 50, "b");
      final GraphNode c = doc.createSizedLabeledNode(100, 150, 60, 30, "c");
      final Edge ab = doc.createEdge(a, b);
      final Edge bc = doc.createEdge(b, c);
      doc.getEdgeRealizer(ab).setText("a-b");
      doc.getEdgeRealizer(bc).setText("b-c");
      // Only b-c gets a bend, so the edge loop prints 0 bends for a-b and 1 for b-c.
      doc.getEdgeRealizer(bc).createBend(150, 150);

      // Nodes a and b were placed at y 50 and c at y 150, so a box reaching from y 0 to y 100
      // separates them; the printed flags show which nodes end up selected.
      doc.selectBoxContent(0, 0, 200, 100);

      for ( final NodeCursor nc = doc.nodeCursor(); nc.ok(); nc.next() ) {
        final GraphNode v = nc.node();
        System.out.println("node " + doc.getLabelText(v) + " at (" + doc.getCenterX(v) + ", " + doc.getCenterY(v) + ")"
            + ( doc.isNodeSelected(v) ? " selected" : "" ));
      }
      for ( final EdgeCursor ec = doc.edgeCursor(); ec.ok(); ec.next() ) {
        final Edge e = ec.edge();
        System.out.println("edge " + doc.getLabelText(e) + ": " + doc.getLabelText(e.source()) + " -> " + doc.getLabelText(e.target())
            + ", " + doc.getEdgeRealizer(e).bendCount() + " bend(s)");
      }
      System.out.print("selection:");
      // A fresh cursor over the selection only, so it lists just the nodes flagged above.
      for ( final NodeCursor nc = doc.getSelectedNodes(); nc.ok(); nc.next() ) {
        System.out.print(" " + doc.getLabelText(nc.node()));
      }
      System.out.println();
      System.out.println("bounding box: " + doc.getBoundingBox());

      final GroupingManager groups = GroupingManager.of(doc);
      final FolderAction folderAction = new FolderAction();
      // The action works on the current selection, so it has to run after selectBoxContent.
      folderAction.createFolderFromSelection(new GraphView(doc));
      // The first node of the selection after the action is taken as the folder whose inner graph
      // is counted.
      final GraphNode group = doc.getSelectedNodes().node();
      System.out.println("folder holds " + groups.getInnerGraph(group).nodeCount() + " nodes; the document has "
          + doc.nodeCount() + " nodes and " + doc.edgeCount() + " edges");

      final PrintWriter out = new PrintWriter(System.out);
      new GraphmlSerializerFactory().createRootSerializer().write(doc, new Writer(out));
      // The PrintWriter buffers its output, so without this flush the serialized document may
      // never reach the console.
      out.flush();
    }
}
