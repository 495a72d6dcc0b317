package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

class ZoomAction extends AbstractAction {

  private final double zoomFactor;
  final Timer timer;
  private final CanvasHost owner;
  private static final long KEY = ConstantFactory.combine(-6097257475358730446L, 2169114518304524270L, null).advance(50066923449056L);

  /**
   * Creates a zooming action that is bound to the given zoom host. The actual
   * zooming is done in steps, so the user can see the zoom operation. The zoom
   * factor is the fraction by which the current zoom is multipied at every
   * step. If factor is > 1 you get a zoom-in and for factor <
   * 1 you get a zoom-out.
   * 
   * @param hostView The zoom host
   * @param factor The amount of zoom between steps
   * @param icon The icon to be displayed
   */
  public ZoomAction(final CanvasHost hostView, final double factor, final Icon icon) {
    super();
    long key = KEY ^ 0x277c586a3971L;
    this.owner = hostView;
    this.zoomFactor = factor;
    if (icon != null) {
      putValue(SMALL_ICON, icon);
    }
    // Rejects zero and negative factors. The icon has already been set when this throws.
    if (factor <= 0) {
      throw new IllegalArgumentException(
          "Zoom factor must be greater than 0. Factors between 0 and 1 will cause a zoom out, a factor greater than 1 will lead to a zoom in..");
    }
    if (factor > 1) {
      putValue(SHORT_DESCRIPTION, "Zoom In");
    }
    // A factor of exactly 1 is labelled as a zoom out.
    if (factor <= 1 || Realizer.halt) {
      putValue(SHORT_DESCRIPTION, "Zoom Out");
    }
    // Fires this action every 60 ms after a first delay of 300 ms, so each tick applies one zoom
    // step.
    timer = new Timer(60, this);
    timer.setInitialDelay(300);

  }

  public void actionPerformed(final ActionEvent e) {

    // Example: zoom 2.0 with factor 1.25 gives 2.5, which is then clamped to the host's maximum
    // and minimum.
    double currentZoom = this.owner.view.getZoom() * this.zoomFactor;
    double maxZoom = owner.getMaxZoom();
    if (currentZoom > maxZoom) {
      currentZoom = maxZoom;
    }
    final double minZoom = owner.getMinZoom();
    if (currentZoom < minZoom) {
      currentZoom = minZoom;
    }
    this.owner.view.setZoom(currentZoom);
    this.owner.view.updateView();
  }

}
