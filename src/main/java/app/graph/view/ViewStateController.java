/*
 * Swaps grouping-aware settings into a Document for a layout run and puts them back afterwards.
 * installAll refreshes label layouts, replaces the node, port and group label properties, installs
 * edge and node listener properties and hides visible labels; uninstall undoes these. Saved fields
 * keep the replaced values, and a null one means the property was absent, so restore removes it.
 * Without a grouping manager, every step except resetLabelLayouts does nothing.
 */
package app.graph.view;

import app.geom.Insets2;
import app.table.Document;
import app.table.Realizer;
import app.layout.LayoutKeys;
import app.lookup.FlagMap;
import app.lookup.GraphNode;
import app.lookup.NodeCursor;
import app.lookup.NodeFlags;
import app.util.MapFactory;

import java.util.HashMap;
import java.util.Iterator;

public class ViewStateController
{
  private Document graph;
  private GroupingManager graphInfo;
  /**
   * Previous property values, null when absent; set by captureLabelState and cleared by
   * restoreLabelState.
   */
  private NodeFlags savedNodeLabels;
  private NodeFlags savedGroupLabels;
  private NodeFlags savedPortLabels;
  /**
   * Previous listener properties, written back or removed when the events are unhooked.
   */
  private NodeFlags savedEdgeListener;
  private NodeFlags savedNodeListener;
  @SuppressWarnings("rawtypes")
  private HashMap /* GraphNode, Boolean */ visitedLabels;
  /**
   * Read only by buildFilteredMap; false by default, so the manager's node flags are used
   * unfiltered.
   */
  private boolean enabled;

  public ViewStateController(Document graph)
  {
    this.graph = graph;
    graphInfo = GroupingManager.of(graph);
  }

  public boolean getEnabled()
  {
    return enabled;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * Must be followed by restoreLabelState before it is called again, since a second call would
   * save the values installed by the first.
   */
  public void captureLabelState()
  {
    if (graphInfo != null)
    {
      savedNodeLabels = graph.getProperty(LayoutKeys.NODE_LABELS_KEY);
      savedGroupLabels = graph.getProperty(LayoutKeys.GROUP_LABELS_KEY);
      savedPortLabels = graph.getProperty(LayoutKeys.PORT_LABELS_KEY);
            
      if (savedNodeLabels != null)
        graph.removeProperty(LayoutKeys.NODE_LABELS_KEY);

      if (savedGroupLabels != null)
        graph.removeProperty(LayoutKeys.GROUP_LABELS_KEY);

      if (savedPortLabels != null)
        graph.removeProperty(LayoutKeys.PORT_LABELS_KEY);
            
      graph.setProperty(LayoutKeys.NODE_LABELS_KEY, buildFilteredMap(graph));
      graph.setProperty(LayoutKeys.PORT_LABELS_KEY, graphInfo.getPortLabels());
      graph.setProperty(LayoutKeys.GROUP_LABELS_KEY, graphInfo.getGroupLabels());
    }
  }


  /**
   * When enabled, a node keeps its flag only if it is set in the manager's node flags and the
   * manager lists at least one child for it. Otherwise the manager's flags are returned unchanged,
   * including null.
   */
  protected NodeFlags buildFilteredMap(Document graph)
  {
    GraphNode node;
    FlagMap map;
    NodeCursor cursor;
    NodeFlags original;
    original = graphInfo.getNodeFlags();
        
    if (getEnabled() && original != null)
    {
      map = MapFactory.create();

      for (cursor = graph.getNodeCursor(); cursor.hasNext(); cursor.next())
      {
        node = cursor.current();
        // Example: a flagged node with no children is stored as false, and an unflagged node stays
        // false either way.
        map.put(node, original.getBool(node) && graphInfo.getChildren(node).size() > 0);
      }

      return map;
    }
    else
      return original;
  }
    

  public void hookEdgeEvents()
  {
    if (graphInfo != null)
    {
      savedEdgeListener = graph.getProperty(LayoutKeys.EDGE_LISTENER_KEY);
      graph.setProperty(LayoutKeys.EDGE_LISTENER_KEY, new EdgeSync(this));
    }
  }


  /**
   * Returns null, not zero insets, when the node's realizer has no label layout.
   */
  protected Insets2 getNodeInsets(Document graph, GraphNode node)
  {
    LabelLayout layout;
    Realizer realizer;
    realizer = graph.getRealizer(node);
    layout = realizer.getLabelLayout();

    if (layout == null)
      return null;
    else
      return layout.getInsets();
  }


  public void hookNodeEvents()
  {
    if (graphInfo != null)
    {
      savedNodeListener = graph.getProperty(LayoutKeys.NODE_LISTENER_KEY);
      graph.setProperty(LayoutKeys.NODE_LISTENER_KEY, new NodeSync(graph));
    }
  }


  public void resetLabelLayouts()
  {
    LabelLayout label;
    Realizer realizer;
    GraphNode node;
    NodeCursor cursor;
    Iterator iterator;

    if (graphInfo != null)
    {
      for (iterator = graphInfo.nodes(); iterator.hasNext();)
      {
        node = (GraphNode) iterator.next();

        // Nodes listed by the manager but not contained in this graph are skipped.
        if (graph.containsNode(node))
        {
          realizer = graph.getRealizer(node);
          label = realizer.getLabelLayout();

          if (label != null && label.isLabelVisible())
          {
            label.setLayoutValid(false);
            label.setLayoutValid(true);
          }
        }
      }

      // with grouping information only the managed nodes are refreshed
      return;
    }

    for (cursor = graph.getNodeCursor(); cursor.hasNext(); cursor.next())
    {
      node = cursor.current();
      realizer = graph.getRealizer(node);

      label = realizer.getLabelLayout();

      if (label != null && label.isLabelVisible())
      {
        label.setLayoutValid(false);
        label.setLayoutValid(true);
      }

    }
  }
    

  /**
   * Because the saved values are cleared, a second call removes all three properties.
   */
  public void restoreLabelState()
  {
    if (graphInfo != null)
    {
      if (savedNodeLabels == null)
        graph.removeProperty(LayoutKeys.NODE_LABELS_KEY);
      else
        graph.setProperty(LayoutKeys.NODE_LABELS_KEY, savedNodeLabels);

      if (savedPortLabels == null)
        graph.removeProperty(LayoutKeys.PORT_LABELS_KEY);
      else
        graph.setProperty(LayoutKeys.PORT_LABELS_KEY, savedPortLabels);

      if (savedGroupLabels == null)
        graph.removeProperty(LayoutKeys.GROUP_LABELS_KEY);
      else
        graph.setProperty(LayoutKeys.GROUP_LABELS_KEY, savedGroupLabels);

      savedNodeLabels = null;
      savedGroupLabels = null;
      savedPortLabels = null;
    }
  }
    

  public void suppressLabels()
  {
    if (graphInfo != null)
      applyLabelVisibility(true);
  }

  public void unhookEdgeEvents()
  {
    if (graphInfo != null)
    {
      if (savedEdgeListener == null)
        graph.removeProperty(LayoutKeys.EDGE_LISTENER_KEY);
      else
        graph.setProperty(LayoutKeys.EDGE_LISTENER_KEY, savedEdgeListener);
    }
  }


  public void unhookNodeEvents()
  {
    if (graphInfo != null)
    {
      if (savedNodeListener == null)
        graph.removeProperty(LayoutKeys.NODE_LISTENER_KEY);
      else
        graph.setProperty(LayoutKeys.NODE_LISTENER_KEY, savedNodeListener);
    }
  }
    

  public void resumeLabels()
  {
    if (graphInfo != null)
      applyLabelVisibility(false);
  }


  private void applyLabelVisibility(boolean hide)
  {
    LabelLayout label;
    Realizer realizer;
    GraphNode node;
    NodeCursor cursor;

    // A resume without a preceding suppress finds no map and leaves every label as it is.
    if (hide)
      visitedLabels = new HashMap();
    else if (visitedLabels == null)
      return;


    for (cursor = graph.getNodeCursor(); cursor.hasNext(); cursor.next())
    {
      node = cursor.current();
      realizer = graph.getRealizer(node);

      label = realizer.getLabelLayout();

      if (label != null)
      {
        if (hide)
        {
          // labels that were not visible are remembered so that they stay off on resume
          if (label.isLabelVisible())
            label.setLayoutValid(false);
          else
            visitedLabels.put(node, Boolean.TRUE);
        }
        else if (visitedLabels.get(node) != Boolean.TRUE)
        {
          label.setLayoutValid(true);
        }
      }
    }

    // Dropping the map makes a repeated resume do nothing until the next suppress. Example: with A
    // visible and B hidden, suppress invalidates A and records B, and resume revalidates only A.
    if (!hide)
    {
      visitedLabels = null;
    }
  }


  /**
   * resetLabelLayouts has no counterpart in uninstall; the other four steps are reversed there.
   */
  public void installAll()
  {
    if (graphInfo != null)
    {
      resetLabelLayouts();
      captureLabelState();
      hookEdgeEvents();
      suppressLabels();
      hookNodeEvents();
    }
  }


  /**
   * Without a prior installAll, resumeLabels does nothing, and the null saved fields cause the
   * label and listener properties to be removed.
   */
  public void uninstall()
  {
    if (graphInfo != null)
    {
      resumeLabels();
      unhookEdgeEvents();
      restoreLabelState();
      unhookNodeEvents();
    }
  }
}
