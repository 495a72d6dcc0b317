/*
 * Builds a control panel for a GraphView: a 3 by 3 grid of buttons above a vertical zoom slider.
 * Each button wraps a ZoomAction or NavigateAction made with this host, and the slider's
 * LogSliderListener gets this host too. The host keeps the zoom limits, scroll speed,
 * view-relative mode and an adjusting flag, all open to them through getters and package
 * accessors. Holding a button runs its action's timer until release.
 */
package app.table;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The zoom and navigation controls of a view: zoom buttons, a logarithmic zoom slider and four
 * scroll buttons. Held buttons repeat through their action's timer.
 */
public class CanvasHost extends JPanel {

    final GraphView view;
    private boolean adjusting;
    private final double minZoom;
    private final double maxZoom;
    private final double scrollSpeed;
    private final boolean viewRelative;
    private final JSlider slider;

    public CanvasHost( final GraphView view ) {
      this(view, 0.01, 100, 10, true);
    }

    /**
     * With viewRelative, a scroll step is scrollSpeed pixels, else scrollSpeed world units.
     */
    public CanvasHost( final GraphView view, final double minZoom, final double maxZoom, final double scrollSpeed, final boolean viewRelative ) {
      super(new BorderLayout());
      this.view = view;
      this.minZoom = minZoom;
      this.maxZoom = maxZoom;
      this.scrollSpeed = scrollSpeed;
      this.viewRelative = viewRelative;
      // Slider values are 100 times the base 10 log of the zoom: the default limits 0.01 and 100
      // give -200 and 200, and the start value 0 stands for zoom 1.
      slider = new JSlider(JSlider.VERTICAL, (int) Math.round(100 * Math.log10(minZoom)), (int) Math.round(100 * Math.log10(maxZoom)), 0);
      slider.addChangeListener(new LogSliderListener(this, null));
      final JPanel buttons = new JPanel(new GridLayout(3, 3));
      // The factors 1.25 and 0.8 are reciprocals, so one step in and one step out return to the
      // same zoom.
      final ZoomAction in = new ZoomAction(this, 1.25, null);
      final ZoomAction out = new ZoomAction(this, 0.8, null);
      // One code per grid cell, row by row: nonzero codes make navigation buttons at the four edge
      // middles. Of the zero cells, the top left holds zoom in, the top right zoom out and the
      // rest empty panels.
      final byte[] dirs = {0, 1, 0, 8, 0, 4, 0, 2, 0};
      for ( int i = 0; i < dirs.length; i++ ) {
        if ( dirs[i] != 0 ) {
          final NavigateAction nav = new NavigateAction(this, dirs[i], null);
          buttons.add(repeating(new JButton(nav), nav.getTimer()));
        } else {
          buttons.add(i == 0 ? repeating(new JButton(in), in.timer) : i == 2 ? repeating(new JButton(out), out.timer) : new JPanel());
        }
      }
      add(buttons, BorderLayout.NORTH);
      add(slider, BorderLayout.CENTER);
    }

    /**
     * Runs the timer while the button is held.
     */
    private static AbstractButton repeating( final AbstractButton button, final Timer timer ) {
      button.getModel().addChangeListener(new ChangeListener() {
        public void stateChanged( final ChangeEvent e ) {
          // The model also fires on arming and rollover, so the press state is read again on each
          // change.
          if ( button.getModel().isPressed() ) {
            if ( !timer.isRunning() ) {
              timer.start();
            }
          } else {
            timer.stop();
          }
        }
      });
      return button;
    }

    public double getMinZoom() {
      return minZoom;
    }

    public double getMaxZoom() {
      return maxZoom;
    }

    public double getScrollSpeed() {
      return scrollSpeed;
    }

    static boolean isAdjusting( final CanvasHost host ) {
      return host.adjusting;
    }

    static void setAdjusting( final CanvasHost host, final boolean adjusting ) {
      host.adjusting = adjusting;
    }

    static boolean isViewRelative( final CanvasHost host ) {
      return host.viewRelative;
    }
}
