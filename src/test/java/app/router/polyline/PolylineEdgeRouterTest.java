/*
 * Checks that setting the router's context groups edges by equal source or target group ids,
 * reverses target-grouped edges and swaps the data providers to answer for the swapped ends. It
 * also checks that reset undoes all of this. Four nodes form a square; ab and ac share source id
 * "s", and bd and cd share target id "t". After reset the edges point their first way again, the
 * original providers are back, and the providers the router added are gone.
 */
package app.router.polyline;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Coordinate;
import app.layout.EdgeLayout;
import app.layout.LayoutKeys;
import app.lookup.DataProvider;
import app.lookup.Edge;
import app.lookup.EdgeMap;
import app.lookup.GraphNode;
import app.util.MapFactory;
import org.junit.jupiter.api.Test;

class PolylineEdgeRouterTest {
    /**
     * Key string for the routing descriptor provider, which the router replaces and reset puts
     * back.
     */
    private static final String DESCRIPTORS = "y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY";

    @Test
    void groupsEdgesByEndAndResetRestoresTheGraph() {
        TestGraph graph = new TestGraph();
        GraphNode a = graph.node(0, 0, 10, 10), b = graph.node(50, 0, 10, 10), c = graph.node(0, 50, 10, 10), d = graph.node(50, 50, 10, 10);
        Edge ab = graph.createEdge(a, b), ac = graph.createEdge(a, c), bd = graph.createEdge(b, d), cd = graph.createEdge(c, d);
        for (Edge edge : new Edge[]{ab, ac, bd, cd}) {
            // Each edge gets its own Path, so layouts can be read before and after reset.
            graph.layouts.put(edge, new Path());
        }
        EdgeMap sourceIds = MapFactory.createEdgeMap(), targetIds = MapFactory.createEdgeMap(), descriptors = MapFactory.createEdgeMap();
        sourceIds.set(ab, "s");
        sourceIds.set(ac, new String("s")); // an equal id, not the same object
        targetIds.set(bd, "t");
        targetIds.set(cd, "t");
        // ab also carries target id t, yet it stays grouped with ac by its source and is not
        // reversed.
        targetIds.set(ab, "t");
        graph.addDataProvider(LayoutKeys.SOURCE_GROUP_KEY, sourceIds);
        graph.addDataProvider(LayoutKeys.TARGET_GROUP_KEY, targetIds);
        graph.addDataProvider(DESCRIPTORS, descriptors);
        RoutingOptions options = new RoutingOptions();
        // Once bd is reversed, its descriptor reports 8, the config's second value, as the source
        // distance.
        options.configs.put(bd, new RoutingConfig(3, 8));

        PolylineEdgeRouter router = new PolylineEdgeRouter();
        // setContext does the grouping and reversing; no routing call follows.
        router.setContext(new RoutingContext(graph, options, null));
        DataProvider groups = graph.getDataProvider(Config.EDGE_GROUP_KEY);
        assertNotNull(groups.get(ab));
        assertSame(groups.get(ab), groups.get(ac));
        assertSame(groups.get(bd), groups.get(cd));
        assertNotSame(groups.get(ab), groups.get(bd));
        // target-grouped edges run reversed, and their hooks answer for the swapped ends
        assertSame(d, bd.source());
        assertSame(a, ab.source());
        // The source-group provider now answers t for bd because bd's old target became its
        // source.
        assertEquals("t", ((DataProvider) graph.getDataProvider(LayoutKeys.SOURCE_GROUP_KEY)).get(bd));
        assertEquals("s", ((DataProvider) graph.getDataProvider(LayoutKeys.SOURCE_GROUP_KEY)).get(ab));
        assertEquals(8.0, ((RoutingConfig) ((DataProvider) graph.getDataProvider(DESCRIPTORS)).get(bd)).getSourceDistance());

        router.reset();
        assertSame(b, bd.source());
        assertSame(c, cd.source());
        // bd's layout source is again (1,2), the value Path started with.
        assertEquals(new Coordinate(1, 2), graph.getEdgeLayout(bd).getSource());
        assertSame(sourceIds, graph.getDataProvider(LayoutKeys.SOURCE_GROUP_KEY));
        assertSame(targetIds, graph.getDataProvider(LayoutKeys.TARGET_GROUP_KEY));
        assertSame(descriptors, graph.getDataProvider(DESCRIPTORS));
        // SOURCE_PORT_KEY and EDGE_GROUP_KEY had no provider before setContext and have none after
        // reset.
        assertNull(graph.getDataProvider(LayoutKeys.SOURCE_PORT_KEY));
        assertNull(graph.getDataProvider(Config.EDGE_GROUP_KEY));
    }

    private static class Path implements EdgeLayout {
        /**
         * Fixed end points; bendCount is 0 and the point accessors do nothing.
         */
        Coordinate source = new Coordinate(1, 2), target = new Coordinate(3, 4);

        public int bendCount() { return 0; }
        public Coordinate getSource() { return source; }
        public Coordinate getTarget() { return target; }
        public void setSource(Coordinate point) { source = point; }
        public void setTarget(Coordinate point) { target = point; }
        public Coordinate getPoint(int index) { return null; }
        public void setPoint(int index, double x, double y) { }
    }
}
