/*
 * Builds Document graphs and their nodes. createGraph lets the base factory create the graph, then
 * copies the source's entries and, for a Document source, its graph and selection listeners and
 * both realizer factories. Each node gets a realizer built from two prototypes, one for plain
 * nodes and one for groups, chosen by whether the node data is a Counter.
 */
package app.graph.view;

import app.graph.BaseGraphFactory;
import app.table.CompositeRealizer;
import app.table.Document;
import app.table.GraphListener;
import app.table.Realizer;
import app.table.SelectionListener;
import app.lookup.Counter;
import app.lookup.Entry;
import app.lookup.GraphNode;

import java.awt.Color;
import java.util.Iterator;

public class GraphFactory extends BaseGraphFactory
{
  /**
   * Prototypes are read at build time, so the setters affect only nodes created afterwards; both
   * must be non-null whenever buildRealizer runs.
   */
  private Realizer nodeRealizer;
  private Realizer groupRealizer;
  /**
   * False by default, so nodes receive the chosen copy alone rather than the composite.
   */
  private boolean useGroupRealizer;

  public GraphFactory()
  {
    initRealizers();
  }

  /**
   * The new graph receives the source's entries. For a Document source it also receives its
   * listeners and realizer factories.
   */
  public Counter createGraph(Object n)
  {
    Document graph;
    // The base factory must produce a Document, or this cast fails.
    graph = (Document) super.createGraph(n);
    copyGraphData(graph, n);

    return graph;
  }

  protected void copyGraphData(Document graph, Object n)
  {
    Iterator iterator;
    Entry entry;

    if (n instanceof Counter)
    {
      iterator = ((Counter) n).entries();

      while (iterator.hasNext())
      {
        entry = (Entry) iterator.next();
        graph.addEntry(entry);
      }
    }

    if (n instanceof Document)
    {
      Document source = (Document) n;

      // The same listener objects are added, so the source and the new graph both notify them.
      for (iterator = source.getGraphListeners(); iterator.hasNext();)
        graph.addGraphListener((GraphListener) iterator.next());

      for (iterator = source.getSelectionListeners(); iterator.hasNext();)
        graph.addSelectionListener((SelectionListener) iterator.next());

      graph.setRealizerFactory(source.getRealizerFactory());
      graph.setEdgeRealizerFactory(source.getEdgeRealizerFactory());
    }
  }


  public GraphNode createNode(Counter graph, Object data)
  {
    return ((Document) graph).addNode(buildRealizer(data));
  }


  /**
   * Both prototypes are copied into a composite on each call; Counter data selects the group copy,
   * and anything else selects the node copy.
   */
  public Realizer buildRealizer(Object data)
  {
    CompositeRealizer compositeRealizer = new CompositeRealizer();
    Realizer nodeRealizerCopy = getNodeRealizer().copy();
    compositeRealizer.addChild(nodeRealizerCopy);
    Realizer groupRealizerCopy = getGroupRealizer().copy();
    compositeRealizer.addChild(groupRealizerCopy);
    compositeRealizer.setRealizer(data instanceof Counter ? groupRealizerCopy : nodeRealizerCopy);
    return useGroupRealizer ? compositeRealizer : compositeRealizer.getRealizer();
  }


  void initRealizers()
  {
    // The two prototypes share size, fill colour and type and differ only in visibility: node
    // copies start hidden, group copies start visible.
    IconLibrary realizer = new IconLibrary();
    realizer.setSize(100.0, 60.0);
    realizer.setFillColor(new Color(248, 236, 201));
    realizer.setType((byte) 6);
    realizer.setVisible(false);
    nodeRealizer = realizer;

    realizer = new IconLibrary();
    realizer.setSize(100.0, 60.0);
    realizer.setFillColor(new Color(248, 236, 201));
    realizer.setType((byte) 6);
    realizer.setVisible(true);
    groupRealizer = realizer;
  }


  public void setNodeRealizer(Realizer realizer)
  {
    nodeRealizer = realizer;
  }


  public void setGroupRealizer(Realizer realizer)
  {
    groupRealizer = realizer;
  }


  public Realizer getNodeRealizer()
  {
    return nodeRealizer;
  }


  public Realizer getGroupRealizer()
  {
    return groupRealizer;
  }


  public void setUseGroupRealizer(boolean use)
  {
    useGroupRealizer = use;
  }


  public boolean isUseGroupRealizer()
  {
    return useGroupRealizer;
  }
}
