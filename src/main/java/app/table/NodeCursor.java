/*
 * Walks the bend points of every edge in a graph as one sequence, in edge order, by pairing an
 * outer edge cursor with the bend iterator of the current edge's curve. Edges whose curve has no
 * bends are skipped in both directions. The field current holds the bend at the cursor, or null
 * once the walk runs past either end. The constructor already places the cursor on the first bend,
 * and seekFirst or seekLast can restart the walk at any time.
 */
package app.table;

import app.lookup.EdgeCursor;

/**
 * 依次遍历图中各条边上弯曲点的游标。
 */
class NodeCursor implements BendIterator {
    /**
     * Outer position: the edge whose curve's bends innerCursor is walking.
     */
    EdgeCursor cursor;
    /**
     * Bend iterator of the current edge's curve; it is replaced whenever the walk moves to another
     * edge.
     */
    BendIterator innerCursor;
    BendOffset current;
    Document graph;

    /**
     * 创建一个新的<code>NodeCursor</code>实例，并定位到第一个弯曲点。
     *
     * @param graph 要遍历的图。
     */
    NodeCursor(Document graph) {
        this.graph = graph;
        // The edge cursor is taken once here and is only repositioned afterwards, never replaced.
        this.cursor = graph.edges();

        // If no edge has bends, the new cursor starts with no current point.
        seekFirst();
    }

    /**
     * 返回当前的点。
     *
     * @return 当前的点，没有时为<code>null</code>。
     */
    public Object currentObject() {
        return getCurrent();
    }

    /**
     * 获取匹配当前迭代的{@link BendOffset}偏移点。
     *
     * @return 当前的点。
     */
    public BendOffset getCurrent() {
        return current;
    }

    /**
     * 将指针放置在第一个{@link BendOffset}偏移点上。
     */
    public void seekFirst() {
        boolean flag = Realizer.flowFlag;

        cursor.toFirst();

        while (cursor.ok()) {
            Curve curve = graph.getCurve(cursor.edge());

            // Edges with no bends are passed over; with edges of 0 and 2 bends, the first point is
            // the first bend of the second edge.
            if (curve.bendCount() > 0) {
                innerCursor = curve.bends();
                current = innerCursor.getCurrent();
                return;
            }

            // Cleared on each skipped edge so that current is null if the loop runs out of edges.
            current = null;

            cursor.next();

            if (flag) {
                break;
            }
        }
    }

    /**
     * 将指针放置在最后一个{@link BendOffset}偏移点上。
     */
    public void seekLast() {
        boolean flag = Realizer.flowFlag;

        cursor.toLast();

        while (cursor.ok()) {
            Curve curve = graph.getCurve(cursor.edge());

            if (curve.bendCount() > 0) {
                innerCursor = curve.bends();
                // A fresh bends iterator starts at the first bend, so it is moved to that curve's
                // last bend.
                innerCursor.seekLast();
                current = innerCursor.getCurrent();
                return;
            }

            current = null;

            cursor.prev();

            if (flag) {
                break;
            }
        }
    }

    /**
     * 将指针移动到下一个{@link BendOffset}偏移点。
     */
    public void stepNext() {
        boolean flag = Realizer.flowFlag;

        try {
            innerCursor.stepNext();

            // Stays on the same edge while its curve still has bends ahead.
            if (innerCursor.hasCurrent()) {
                current = innerCursor.getCurrent();

                if (!flag) {
                    return;
                }
            }

            // The current edge is used up, so the walk looks for the next edge with bends and
            // enters it at its first bend.
            cursor.next();

            while (cursor.ok()) {
                Curve curve = graph.getCurve(cursor.edge());

                if (flag) {
                    return;
                }

                if (curve.bendCount() > 0) {
                    innerCursor = curve.bends();
                    current = innerCursor.getCurrent();
                    return;
                }

                cursor.next();

                if (flag) {
                    break;
                }
            }

            // No later edge has bends, so the walk ends here.
            current = null;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    /**
     * 将指针移动到前一个{@link BendOffset}偏移点。
     */
    public void stepPrevious() {
        boolean flag = Realizer.flowFlag;

        try {
            innerCursor.stepPrevious();

            if (innerCursor.hasCurrent()) {
                current = innerCursor.getCurrent();

                if (!flag) {
                    return;
                }
            }

            cursor.prev();

            while (cursor.ok()) {
                Curve curve = graph.getCurve(cursor.edge());

                if (flag) {
                    return;
                }

                if (curve.bendCount() > 0) {
                    innerCursor = curve.bends();
                    // Stepping backwards enters the earlier edge at its last bend, mirroring
                    // stepNext.
                    innerCursor.seekLast();
                    current = innerCursor.getCurrent();
                    return;
                }

                cursor.prev();

                if (flag) {
                    break;
                }
            }

            current = null;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    /**
     * 判断指针当前是否位于一个偏移点上。
     *
     * @return <code>true</code> 如果当前指针没有到头，<code>false</code> 否则。
     */
    public boolean hasCurrent() {
        try {
            return (current != null);
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    /**
     * 不支持此操作。
     *
     * @return 从不返回。
     * @throws UnsupportedOperationException 总是抛出。
     */
    public int size() {
        throw new UnsupportedOperationException();
    }
}
