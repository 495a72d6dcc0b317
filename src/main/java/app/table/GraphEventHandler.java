package app.table;

import app.lookup.GraphEvent;
import app.lookup.GraphListener;

class GraphEventHandler implements GraphListener {
   private final EdgeRouter router;

   GraphEventHandler(EdgeRouter router) {
      this.router = router;
   }

   /**
    * Refreshes only when the removed edge is the edge of the router's current realizer.
    */
   public void onGraphEvent(GraphEvent evt) {
      if (evt.getType() == GraphEvent.EDGE_REMOVED && evt.getData().equals(EdgeRouter.accessCurrentRealizer(this.router).getEdge())) {
         EdgeRouter.accessRefresh(this.router);
      }

   }
}
