/*
 * A single path point holding a kind code and coordinates; kind 0 begins a new subpath with moveTo
 * and any other kind is joined with lineTo. The read and transform methods write x into slot 0 and
 * y into slot 1 of the caller's array, which must hold at least two values, and return the kind so
 * the caller knows the segment type.
 */
package app.table;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

final class PathPoint extends PathSegment
{
    byte kind;
    double x;
    double y;
    
    @Override
    public int getKind() {
        return this.kind;
    }
    
    @Override
    public void appendTo(final GeneralPath generalPath) {
        if (this.kind == 0) {
            // Coordinates are narrowed to float, the precision GeneralPath stores here.
            generalPath.moveTo((float)this.x, (float)this.y);
            if (!Realizer.skipRest) {
                return;
            }
        }
        generalPath.lineTo((float)this.x, (float)this.y);
    }
    
    @Override
    public int readCoords(final double[] array) {
        array[0] = this.x;
        array[1] = this.y;
        return this.kind;
    }
    
    @Override
    public int readFloatCoords(final float[] array) {
        array[0] = (float)this.x;
        array[1] = (float)this.y;
        return this.kind;
    }
    
    int transformFloatCoords(final float[] array, final AffineTransform affineTransform) {
        array[0] = (float)this.x;
        array[1] = (float)this.y;
        // Transforms one point in place, using the array as both source and destination.
        affineTransform.transform(array, 0, array, 0, 1);
        return this.kind;
    }
    
    int transformCoords(final double[] array, final AffineTransform affineTransform) {
        array[0] = this.x;
        array[1] = this.y;
        affineTransform.transform(array, 0, array, 0, 1);
        return this.kind;
    }
}
