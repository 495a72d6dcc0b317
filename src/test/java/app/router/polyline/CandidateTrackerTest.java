/*
 * Checks that CandidateTracker keeps the offered pair of node states with the largest span among
 * the pairs that intersect. It also checks that EdgeKey equality and hash depend on both the edge
 * and the index.
 */
package app.router.polyline;

import static org.junit.jupiter.api.Assertions.*;

import app.lookup.Counter;
import app.lookup.Edge;
import org.junit.jupiter.api.Test;

class CandidateTrackerTest {
    @Test
    void keepsTheFarthestIntersectingPair() {
        CandidateTracker tracker = new CandidateTracker((Marker) null);
        // The first four numbers are read as segment end points: a and b are the diagonals of the
        // square 0..10, c is its horizontal midline, and far is a vertical line at x 20 that meets
        // none of them.
        NodeState a = new NodeState(0, 0, 10, 10, 2);
        NodeState b = new NodeState(0, 10, 10, 0, 7);
        NodeState c = new NodeState(0, 5, 10, 5, 3);
        NodeState far = new NodeState(20, 0, 20, 10, 9);
        // a and far do not meet, so nothing is stored yet.
        tracker.offer(a, far);
        assertNull(CandidateTracker.getBest(tracker));
        // All three later pairs meet at (5,5), and their last numbers differ by |3−2| = 1, |7−2| =
        // 5 and |3−7| = 4, so (b,a) with span 5 has to win.
        tracker.offer(a, c);
        tracker.offer(b, a);
        tracker.offer(c, b);
        Candidate best = CandidateTracker.getBest(tracker);
        assertSame(b, best.first);
        assertEquals(5, best.span);
        assertEquals(5.0, best.point.getX(), 1e-9);
        // The best pair changed from (a,c) to (b,a), and isReplaced reports that.
        assertTrue(CandidateTracker.isReplaced(tracker));
    }

    @Test
    void edgeKeyIsEqualForSameEdgeAndIndex() {
        Counter graph = new Counter();
        Edge edge = graph.createEdge(graph.createNode(), graph.createNode());
        Edge other = graph.createEdge(graph.createNode(), graph.createNode());
        // A null edge with the same index still counts as an equal key.
        assertEquals(EdgeKey.of(edge, 1), EdgeKey.of(edge, 1));
        assertEquals(EdgeKey.of(edge, 1).hashCode(), EdgeKey.of(edge, 1).hashCode());
        assertNotEquals(EdgeKey.of(edge, 1), EdgeKey.of(edge, 2));
        assertNotEquals(EdgeKey.of(edge, 1), EdgeKey.of(other, 1));
        assertEquals(EdgeKey.of(null, 0), EdgeKey.of(null, 0));
    }
}
