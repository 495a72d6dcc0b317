/*
 * Scrolls a CanvasHost view one step in a fixed direction each time it fires, and owns a repeating
 * Swing timer that uses this action as its listener.
 */
package app.table;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

class NavigateAction extends AbstractAction {
    final Timer timer;
    private final CanvasHost zoomControl;
    private final byte direction;
    private static final long keySeed = ConstantFactory.combine(99990291606071151L, -2636807560356834459L, null).advance(249213060790689L);

    public NavigateAction(CanvasHost zoomControl, byte direction, Icon icon) {
        this.zoomControl = zoomControl;
        this.direction = direction;

        if (icon != null) {
            putValue(SMALL_ICON, icon);
        }

        // 1 = up, 4 = right, 8 = left, any other value = down
        switch (direction) {
            case 1:
                putValue(SHORT_DESCRIPTION, "Navigate Up");
                break;
            case 4:
                putValue(SHORT_DESCRIPTION, "Navigate Right");
                break;
            case 8:
                putValue(SHORT_DESCRIPTION, "Navigate Left");
                break;
            default:
                putValue(SHORT_DESCRIPTION, "Navigate Down");
                break;
        }

        // Each tick calls actionPerformed, the first after 300 ms and then every 30 ms; the timer
        // is created stopped, so callers start it, for example through getTimer.
        timer = new Timer(30, this);
        timer.setRepeats(true);
        timer.setInitialDelay(300);
    }

    public void actionPerformed(ActionEvent event) {
        Point2D viewPoint = zoomControl.view.getCenter();

        double cx = 0;
        double cy = 0;

        double speed = zoomControl.getScrollSpeed();

        // Only one axis moves per tick, by the scroll speed, and up is negative y.
        switch (direction) {
            case 1:
                cy = -speed;
                break;
            case 4:
                cx = speed;
                break;
            case 8:
                cx = -speed;
                break;
            default:
                cy = speed;
                break;
        }

        // In view-relative mode the step is divided by the zoom: speed 10 at zoom 2 moves the
        // center 5 units.
        if (CanvasHost.isViewRelative(zoomControl)) {
            cx /= zoomControl.view.getZoom();
            cy /= zoomControl.view.getZoom();
        }

        zoomControl.view.setCenter(viewPoint.getX() + cx, viewPoint.getY() + cy);
        zoomControl.view.updateView();
    }

    public byte getDirection() {
        return direction;
    }

    public Timer getTimer() {
        return timer;
    }
}
