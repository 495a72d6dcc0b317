/*
 * Maps a slider's value onto the view zoom logarithmically, as a power of ten of value/100. A
 * value of 0 gives 1x, 100 gives 10x and -100 gives 0.1x.
 */
package app.table;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LogSliderListener implements ChangeListener {
	
	private final CanvasHost canvasHost;

	private LogSliderListener(CanvasHost canvasHost) {
		this.canvasHost = canvasHost;
	}

	public void stateChanged(ChangeEvent evt) {
		// The adjusting flag stops re-entry while the zoom is applied and is cleared afterwards.
		if (!CanvasHost.isAdjusting(this.canvasHost)) {
			CanvasHost.setAdjusting(this.canvasHost, true);
			JSlider slider = (JSlider) evt.getSource();
			double zoom = Math.pow(10, slider.getValue() / 100.0);
			this.canvasHost.view.setZoom(zoom);
			this.canvasHost.view.refresh();
			CanvasHost.setAdjusting(this.canvasHost, false);
		}
	}

	LogSliderListener(CanvasHost canvasHost, ConstructorTag tag) {
		this(canvasHost);
	}
}
