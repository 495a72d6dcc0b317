/*
 * Paints a guide line between two points: the one the owner's source mapper gives for (dx, dy) and
 * the one its target mapper gives for the same offsets. Both endpoints are mapped anew on every
 * paint and bounds call.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class LinePainter implements Paintable {
    private final double dx;
    private final double dy;
    private final GuideHandler owner;

    LinePainter(GuideHandler owner, double dx, double dy) {
        this.owner = owner;
        this.dx = dx;
        this.dy = dy;
    }

    public void paint(Graphics2D gfx) {
        double endX = GuideView.targetMapper(GuideHandler.ownerOf(owner)).mapX(dx);
        double endY = GuideView.targetMapper(GuideHandler.ownerOf(owner)).mapY(dy);
        gfx.setStroke(StrokeSet.GUIDE);
        gfx.draw(new Line2D.Double(
                GuideView.sourceMapper(GuideHandler.ownerOf(owner)).mapX(dx),
                GuideView.sourceMapper(GuideHandler.ownerOf(owner)).mapY(dy),
                endX, endY)
        );


        // Resets to the default stroke, not to whatever stroke the graphics held before.
        gfx.setStroke(StrokeSet.DEFAULT);
    }

    public Rectangle getBounds() {
        double endX = GuideView.targetMapper(GuideHandler.ownerOf(owner)).mapX(dx);
        double endY = GuideView.targetMapper(GuideHandler.ownerOf(owner)).mapY(dy);


        Rectangle2D result = new Rectangle2D.Double(endX, endY, 0, 0);
        result.add(
                GuideView.sourceMapper(GuideHandler.ownerOf(owner)).mapX(dx),
                GuideView.sourceMapper(GuideHandler.ownerOf(owner)).mapY(dy));
        Rectangle bounds = result.getBounds();
        // Pads 5 on every side, so endpoints (0,0) and (20,0) give bounds at (-5,-5) sized 30 by
        // 10.
        bounds.grow(5, 5);
        return bounds;
    }
}
