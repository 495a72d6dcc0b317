/*
 * Draws an edge's path in two ways. strokeOutline works on a copy of the graphics context: it may
 * smooth the path, then paints a wider highlight pass when the edge is selected, then the line
 * itself with its terminals, then optional decorations, labels and bend handles, and finally
 * disposes the copy. fillOutline draws on the caller's context with a single paint and the
 * fallback stroke. It draws either straight segments through the bends when rendering is sloppy,
 * or the path extended to the arrow intersections, and it restores paint and stroke afterwards.
 * The protected getters and setup hooks are where subclasses change colors, strokes or extra
 * passes.
 */
package app.table;

import app.lookup.ListCursor;
import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DefaultOutlinePainter implements OutlinePainter {
    /**
     * Returns the input path unchanged unless the edge is smoothed; in that case the result of
     * ModeResolver.smooth is used by every later pass.
     */
    protected GeneralPath transformPath(Curve edge, NodeHandle bp, GeneralPath path, PathSink sink, boolean selected) {
        if (edge.isSmoothed()) {
            path = ModeResolver.smooth(path);
        }
        return path;
    }

    protected Paint getLinePaint(Curve edge, boolean selected) {
        return edge.getLinePaint();
    }

    protected Paint getHighlightPaint(Curve edge, boolean selected) {
        return Curve.getHighlightPaint();
    }

    protected Stroke getLineStroke(Curve edge, boolean selected) {
        return edge.getLineStroke();

    }

    protected Stroke getHighlightStroke(Curve edge, boolean selected) {
        return Curve.getHighlightStroke();
    }

    protected Stroke getFallbackStroke(Curve edge, boolean selected) {
        return StrokeSet.DEFAULT;
    }

    /**
     * Prepares gfx for the highlight pass and reports whether one should be drawn. It returns
     * false when the edge is not selected or there is no highlight paint. The line stroke is
     * always fetched with selected set to true.
     */
    protected boolean setupHighlight(Curve edge, Graphics2D gfx, boolean selected) {
        boolean bl = Realizer.compatMode;
        Paint paint = this.getHighlightPaint(edge, selected);

        if (paint != null && selected) {
            Stroke stroke = this.getLineStroke(edge, true);
            Stroke highlightStroke = this.getHighlightStroke(edge, selected);
            if (stroke instanceof BasicStroke && highlightStroke instanceof BasicStroke) {
                // The difference of the two line widths is truncated to an int. Example: a 3.0
                // line and a 2.5 highlight give 0.5, which truncates to 0, so the highlight
                // becomes a 7.0-wide stroke with square cap and bevel join. A 2.0 line and a 3.0
                // highlight give -1, so the highlight stroke itself is used.
                if ((int) (((BasicStroke) stroke).getLineWidth() - ((BasicStroke) highlightStroke).getLineWidth()) >= 0) {
                    gfx.setStroke(new BasicStroke(((BasicStroke) stroke).getLineWidth() + 4.0F, 2, 2));
                    if (!bl) {
                        gfx.setPaint(paint);
                        return true;
                    }
                }
                gfx.setStroke(highlightStroke);
                if (bl) {
                    gfx.setStroke(highlightStroke);
                }
            } else {
                gfx.setStroke(highlightStroke);
            }

            gfx.setPaint(paint);
            return true;
        }

        return false;
    }

    /**
     * Applies the line stroke and paint. Returning false when the line paint is null makes
     * paintBody skip both the line and its terminals.
     */
    protected boolean setupPaint(Curve edge, Graphics2D gfx, boolean paintSelected) {
        Paint paint = this.getLinePaint(edge, paintSelected);
        if (paint != null) {
            gfx.setStroke(this.getLineStroke(edge, paintSelected));
            gfx.setPaint(paint);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hook for an extra pass in paintStroke; by default no extra pass is drawn.
     */
    protected boolean shouldDrawExtra(Curve edge, Graphics2D gfx, boolean paintSelected) {
        return false;
    }

    /**
     * The order matters. The highlight is drawn first so the normal line covers it, then the extra
     * pass, decorations and labels, and bend handles last so they sit on top. All drawing goes to
     * a copy of gfx, so stroke and paint changes do not reach the caller. The finally block
     * disposes the copy even if a step throws.
     */
    public void strokeOutline(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx, boolean selected) {
        PathSink sink = GraphLayerRenderer.overlayFor(edge, gfx);
        Graphics2D tmpGfx = (Graphics2D) gfx.create();

        try {
            GeneralPath transformedPath = this.transformPath(edge, bp, path, sink, selected);
            this.paintBody(edge, bp, transformedPath, tmpGfx, selected);
            this.paintStroke(edge, bp, transformedPath, tmpGfx, selected);
            // Decorations are painted here unless the decoration hint is explicitly off.
            if (checkRenderingHint(tmpGfx, false)) {
                this.paintDecorations(edge, tmpGfx, selected);
            }

            this.paintLabels(edge, bp, transformedPath, tmpGfx, selected);
            this.paintBendHandles(edge, bp, transformedPath, tmpGfx, selected);
        } finally {
            tmpGfx.dispose();
        }

    }

    /**
     * The highlight pass calls drawPath with highlight set to true so overrides can tell the
     * passes apart. Terminals are painted only when a line paint exists.
     */
    protected void paintBody(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx, boolean selected) {
        if (this.setupHighlight(edge, gfx, selected)) {
            this.drawPath(edge, gfx, path, true);
        }

        if (this.setupPaint(edge, gfx, selected)) {
            this.drawPath(edge, gfx, path, false);
            this.paintTerminals(edge, bp, path, gfx);
        }

    }

    protected void paintStroke(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx, boolean selected) {
        if (this.shouldDrawExtra(edge, gfx, selected)) {
            // The selected flag is passed on as drawPath's highlight argument.
            this.drawPath(edge, gfx, path, selected);
        }

    }

    protected void drawPath(Curve edge, Graphics2D g, GeneralPath p, boolean highlight) {
        g.draw(p);
    }

    protected void paintDecorations(Curve edge, Graphics2D g, boolean selected) {
        edge.paintDecorations(g);
    }

    protected void paintLabels(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx, boolean selected) {
        edge.paintLabels(gfx);
    }

    protected void paintSelectedBends(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx) {
        edge.paintHighlightedBends(gfx);
    }

    /**
     * Selected edges get their highlighted bends first. The ordinary bends are then drawn over
     * them for every edge.
     */
    protected void paintBendHandles(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx, boolean selected) {
        if (selected) {
            this.paintSelectedBends(edge, bp, path, gfx);
        }

        edge.paintBends(gfx);
    }

    protected void paintTerminals(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx) {
        edge.paintTerminals(gfx);
    }

    /**
     * Saves the caller's paint and stroke up front and restores them before the decorations.
     * Selected edges use the highlight paint and others use the line paint. If that paint is null,
     * the method returns before drawing or changing anything.
     */
    public void fillOutline(Curve edge, NodeHandle bp, GeneralPath path, Graphics2D gfx, boolean selected) {
        boolean bl = Realizer.compatMode;
        Paint paint = gfx.getPaint();
        Stroke stroke = gfx.getStroke();
        if (selected) {
            Paint highlightPaint = this.getHighlightPaint(edge, selected);
            if (highlightPaint == null) {
                return;
            }

            gfx.setPaint(highlightPaint);
            if (bl) {
                return;
            }
        } else {
            Paint linePaint = this.getLinePaint(edge, selected);
            if (linePaint == null) {
                return;
            }

            gfx.setPaint(linePaint);
            if (bl) {
                return;
            }
        }

        gfx.setStroke(this.getFallbackStroke(edge, selected));
        // Sloppy rendering draws integer line segments from the source port through each bend to
        // the target port instead of drawing the path. Example: a source port at (0,0), one bend
        // at (10.7,5.2) and a target port at (20,0) give the lines (0,0)-(10,5) and (10,5)-(20,0).
        if (RenderHints.isSloppy(gfx)) {
            Realizer realizer = edge.getSourceRealizer();
            double lx = edge.getSourcePort().getX(realizer);
            double ly = edge.getSourcePort().getY(realizer);
            ListCursor bit = bp.firstCell();

            // Each pass draws from the previous point to the next bend and moves on. When the
            // cursor runs out, the last segment ends at the target port.
            while (true) {
                if (bit == null) {
                    realizer = edge.getTargetRealizer();
                    gfx.drawLine(
                            (int) lx,
                            (int) ly,
                            (int) edge.getTargetPort().getX(realizer),
                            (int) edge.getTargetPort().getY(realizer));
                    break;
                }

                BendOffset b = (BendOffset) bit.getInfo();
                double x = b.getX();
                double y = b.getY();
                gfx.drawLine((int) lx, (int) ly, (int) x, (int) y);
                lx = x;
                ly = y;
                bit = bit.next();
                if (bl) {
                    break;
                }

                if (bl) {
                    continue;
                }
            }
        } else {
            // Arrows at either end extend the path. It starts with a moveTo at the source
            // intersection, then the path is appended joined to that point (append's connect flag
            // equals startSymbol), and it ends with a lineTo at the target intersection.
            boolean startSymbol = edge.getSourceArrow() != ShapeRenderer.NONE;
            boolean endSymbol = edge.getTargetArrow() != ShapeRenderer.NONE;
            if (startSymbol || endSymbol) {
                // The extended path keeps the original path's winding rule.
                GeneralPath adjustedPath = new GeneralPath(path.getWindingRule());
                if (startSymbol) {
                    Point2D lp = edge.getSourceIntersection();
                    adjustedPath.moveTo((float) lp.getX(), (float) lp.getY());
                }

                adjustedPath.append(path, startSymbol);
                if (endSymbol) {
                    Point2D lp = edge.getTargetIntersection();
                    adjustedPath.lineTo((float) lp.getX(), (float) lp.getY());
                }

                gfx.draw(adjustedPath);
                if (bl) {
                    gfx.draw(path);
                }
            } else {
                gfx.draw(path);
            }
        }

        // Paint and stroke are restored before decorations, so decorations draw with the caller's
        // own settings.
        gfx.setStroke(stroke);
        gfx.setPaint(paint);
        // Here decorations need the hint to be explicitly on, unlike in strokeOutline.
        if (checkRenderingHint(gfx, true)) {
            this.paintDecorations(edge, gfx, selected);
        }

    }

    /**
     * For fill, the hint must equal DECORATION_ON. For stroke, any value other than DECORATION_OFF
     * enables decorations, including an unset hint, which getRenderingHint reports as null.
     */
    static boolean checkRenderingHint(Graphics2D gfx, boolean fill) {
        Object hint = gfx.getRenderingHint(RenderHints.DECORATION_KEY);
        return fill ? RenderHints.DECORATION_ON.equals(hint) : !RenderHints.DECORATION_OFF.equals(hint);
    }
}
