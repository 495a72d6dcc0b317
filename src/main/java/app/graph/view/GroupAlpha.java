/*
 * Holds a blending factor kept between 0 and 1: setAlpha clamps any input outside that range, so
 * 1.5 is stored as 1.
 */
package app.graph.view;

public final class GroupAlpha {
    private float alpha;

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(final float alpha) {
        if (alpha < 0) {
            this.alpha = 0;
            return;
        } else if (alpha > 1) {
            this.alpha = 1;
            return;
        }
        this.alpha = alpha;
    }
}
