/*
 * Holds a minimum and a maximum placement key as an item style; getMinimumSize returns the same
 * key as getMin.
 */
package app.table;

import app.geom.PlacementKey;
import app.model.ItemStyle;

public class ViewBounds implements ItemStyle
{
    private PlacementKey min;
    private PlacementKey max;
    
    public ViewBounds() {
        // Default bounds run from (0, 0) to (Double.MAX_VALUE, Double.MAX_VALUE).
        this(0.0, 0.0, Double.MAX_VALUE, Double.MAX_VALUE);
    }
    
    public ViewBounds(final double minX, final double minY, final double maxX, final double maxY) {
        this(new PlacementKey(minX, minY), new PlacementKey(maxX, maxY));
    }
    
    public ViewBounds(final PlacementKey min, final PlacementKey max) {
        this.min = min;
        this.max = max;
    }
    
    public void setMin(final PlacementKey min) {
        this.min = min;
    }
    
    public PlacementKey getMin() {
        return this.min;
    }

    public PlacementKey getMinimumSize() {
        return getMin();
    }
    
    public void setMax(final PlacementKey max) {
        this.max = max;
    }
    
    public PlacementKey getMax() {
        return this.max;
    }
}
