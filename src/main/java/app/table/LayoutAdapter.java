/*
 * Layout stage that runs the core layout and then moves edge end points onto the ports those edges
 * are bound to in the main graph. Each layout edge is mapped back to its main-graph edge through
 * the EDGE_MAP_KEY data provider. A scratch GenericNodeRealizer with one port is reframed to the
 * layout bounds of the relevant node, so the port's model parameter yields a location there. With
 * endpointsOnly, only ends flagged in the source or target port maps are moved, using the port's
 * stored parameter. Otherwise ends are grouped by port, one location is computed per port, and
 * that location is written to every edge end in the group.
 */
package app.table;

import app.geom.Coordinate;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.LayoutKeys;
import app.layout.LayoutStage;
import app.layout.NodeBounds;
import app.lookup.DataMap;
import app.lookup.Edge;
import app.lookup.EdgeCursor;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

final class LayoutAdapter extends LayoutStage {
   /**
    * Stage whose endpointsOnly setting chooses between the two adjustment modes.
    */
   private final EdgePortStage owner;

   private LayoutAdapter(EdgePortStage owner) {
      this.owner = owner;
   }

   /**
    * Delegates to canLayoutCore; the adjustment adds no extra condition.
    */
   public boolean canLayout(LayoutGraph lg) {
      return canLayoutCore(lg);
   }

   /**
    * The core layout runs first because both adjustments read the node bounds and edge points it
    * produces.
    */
   public void doLayout(LayoutGraph lg) {
      doLayoutCore(lg);
      if (this.owner.isEndpointsOnly()) {
         this.adjustEndpoints(lg);
         if (!Realizer.compatMode) {
            return;
         }
      }

      this.adjustEdgeBends(lg);
   }

   /**
    * Returns without changes when the map is missing or the graph has no edges. The main graph is
    * taken from the mapped edge of the first layout edge and is used for every edge.
    */
   private void adjustEndpoints(LayoutGraph lg) {
      boolean bl = Realizer.compatMode;
      DataMap edgeToEdgeMap = lg.getDataProvider(EdgePortStage.EDGE_MAP_KEY);
      DataMap sourceFlags = lg.getDataProvider(LayoutKeys.SOURCE_PORT_KEY);
      DataMap targetFlags = lg.getDataProvider(LayoutKeys.TARGET_PORT_KEY);
      if (edgeToEdgeMap != null && lg.edgeCount() > 0) {
         Edge firstLayoutEdge = (Edge) edgeToEdgeMap.get(lg.firstEdge());
         Document mainGraph = (Document) firstLayoutEdge.getGraph();
         GenericNodeRealizer nodeLayout = new GenericNodeRealizer(EdgePortStage.portTemplate());
         // One scratch realizer and its port 0 are reused for every end. Each use reframes the
         // realizer before reading a location.
         AnimationKey nodeLayoutKey = nodeLayout.getPort(0);
         EdgeCursor ec = lg.edges();

         do {
            if (!ec.hasCurrent()) {
               return;
            }

            Edge layoutEdge = ec.current();
            Edge mainEdge = (Edge) edgeToEdgeMap.get(layoutEdge);
            // forEdge with true looks up the source-side port and returns null when there is none.
            // The end moves only if it is also marked in sourceFlags.
            AnimationKey nodeKey = AnimationKey.forEdge(mainGraph, mainEdge, true);
            if (nodeKey != null && EdgePortStage.isMarked(sourceFlags, layoutEdge)) {
               NodeBounds bounds = lg.getNodeLayout(layoutEdge.source());
               nodeLayout.setFrame(
                       bounds.getX(),
                       bounds.getY(),
                       bounds.getWidth(),
                       bounds.getHeight());
               // The stored parameter is copied unchanged, so the port keeps its relative
               // placement but is evaluated against the layout bounds of the source node.
               nodeLayoutKey.setModelParameter(nodeKey.getModelParameter());
               Coordinate ep = AnimationKey.getLocation(nodeLayoutKey);
               EdgeLayout el = lg.getEdgeLayout(layoutEdge);
               // The edge layout is written only when the new location differs from the current
               // one.
               if (!ep.equals(el.getSource())) {
                  el.setSource(ep);
               }
            }

            // The target end follows the same steps, using false, targetFlags and the target
            // node's bounds.
            nodeKey = AnimationKey.forEdge(mainGraph, mainEdge, false);
            if (nodeKey != null && EdgePortStage.isMarked(targetFlags, layoutEdge)) {
               NodeBounds bounds = lg.getNodeLayout(layoutEdge.target());
               nodeLayout.setFrame(
                       bounds.getX(),
                       bounds.getY(),
                       bounds.getWidth(),
                       bounds.getHeight());
               nodeLayoutKey.setModelParameter(nodeKey.getModelParameter());
               Coordinate ep = AnimationKey.getLocation(nodeLayoutKey);
               EdgeLayout el = lg.getEdgeLayout(layoutEdge);
               if (!ep.equals(el.getTarget())) {
                  el.setTarget(ep);
               }
            }

            ec.advance();
         } while (!bl);

      }
   }

   private void adjustEdgeBends(LayoutGraph lg) {
      boolean bl = Realizer.compatMode;
      DataMap edgeToEdgeMap = lg.getDataProvider(EdgePortStage.EDGE_MAP_KEY);
      // Returns without changes when the map is missing or the graph has no edges.
      if (edgeToEdgeMap != null && lg.edgeCount() > 0) {
         Edge firstLayoutEdge = (Edge) edgeToEdgeMap.get(lg.firstEdge());
         Document mainGraph = (Document) firstLayoutEdge.getGraph();
         GenericNodeRealizer nodeLayout = new GenericNodeRealizer(EdgePortStage.portTemplate());
         AnimationKey nodeLayoutKey = nodeLayout.getPort(0);
         // Maps each port key to the PortGroup of edge ends attached to it; grouping relies on
         // AnimationKey's equals and hashCode.
         HashMap map = new HashMap<>();
         EdgeCursor ec = lg.edges();

         while (ec.hasCurrent()) {
            Edge layoutEdge = ec.current();
            Edge mainEdge = (Edge) edgeToEdgeMap.get(layoutEdge);
            AnimationKey nodeKey = AnimationKey.forEdge(mainGraph, mainEdge, true);
            if (bl) {
               return;
            }

            if (nodeKey != null) {
               PortGroup edgeData = (PortGroup) map.get(nodeKey);
               if (edgeData == null) {
                  edgeData = new PortGroup();
                  map.put(nodeKey, edgeData);
               }

               // The first end added to a group sets its point. A later end recomputes the point
               // only if the group is overridable and the edge is not a self-loop, since && binds
               // before ||. Unlike adjustEndpoints, the parameter is rebuilt by the port's model
               // from the edge's current source point in the layout.
               if (edgeData.isEmpty() || edgeData.isOverridable() && !layoutEdge.isSelfLoop()) {
                  NodeBounds bounds = lg.getNodeLayout(layoutEdge.source());
                  nodeLayout.setFrame(
                          bounds.getX(),
                          bounds.getY(),
                          bounds.getWidth(),
                          bounds.getHeight());
                  nodeLayoutKey.setModelParameter(
                          nodeKey.getModelParameter().getModel().createParameter(nodeLayout, lg.getSourcePoint(layoutEdge)));
                  edgeData.setPoint(AnimationKey.getLocation(nodeLayoutKey));
               }

               // Every source end joins its group, whether or not it set the point.
               edgeData.addSourceEdge(layoutEdge);
            }

            nodeKey = AnimationKey.forEdge(mainGraph, mainEdge, false);
            if (nodeKey != null) {
               PortGroup edgeData = (PortGroup) map.get(nodeKey);
               if (edgeData == null) {
                  edgeData = new PortGroup();
                  map.put(nodeKey, edgeData);
               }

               // Target ends follow the same rule, using the target node's bounds and the layout's
               // target point.
               if (edgeData.isEmpty() || edgeData.isOverridable() && !layoutEdge.isSelfLoop()) {
                  NodeBounds bounds = lg.getNodeLayout(layoutEdge.target());
                  nodeLayout.setFrame(
                          bounds.getX(),
                          bounds.getY(),
                          bounds.getWidth(),
                          bounds.getHeight());
                  nodeLayoutKey.setModelParameter(
                          nodeKey.getModelParameter().getModel().createParameter(nodeLayout, lg.getTargetPoint(layoutEdge)));
                  edgeData.setPoint(AnimationKey.getLocation(nodeLayoutKey));
               }

               edgeData.addTargetEdge(layoutEdge);
            }

            ec.advance();
            if (bl) {
               break;
            }
         }

         // Apply the shared port location of each group to all of its edges.
         for (PortGroup edgeData : (Collection<PortGroup>) map.values()) {
            restart:
            while (true) {
               // The group's target ends are written first, then its source ends. All of them
               // receive the same point, so edges sharing a port meet there.
               Iterator it = edgeData.targetEdges();
               while (true) {
                  if (it.hasNext()) {
                     Edge layoutEdge = (Edge) it.next();
                     EdgeLayout el = lg.getEdgeLayout(layoutEdge);
                     el.setTarget(edgeData.getPoint());
                     if (bl) {
                        break;
                     }

                     if (!bl) {
                        continue;
                     }
                  }

                  it = edgeData.sourceEdges();
                  break;
               }

               while (it.hasNext()) {
                  Edge layoutEdge = (Edge) it.next();
                  EdgeLayout el = lg.getEdgeLayout(layoutEdge);
                  el.setSource(edgeData.getPoint());
                  if (bl) {
                     continue restart;
                  }

                  if (bl || bl) {
                     return;
                  }
               }

               break;
            }
         }

         return;
      }
   }

   // Constructor used by the owning stage.
   LayoutAdapter(EdgePortStage owner, LayoutAdapterAccess access) {
      // The access argument only selects this overload and is not stored.
      this(owner);
   }
}
