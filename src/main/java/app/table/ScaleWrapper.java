/*
 * Reports the X and Y scale of a wrapped scale source, keeping the owner alongside it.
 */
package app.table;

import app.scale.ScaleSource;

class ScaleWrapper implements ScaleSource
{
    private final ScaleSource scaleSource;
    private final ScaleOwner scaleOwner;
    
    ScaleWrapper(final ScaleOwner scaleOwner, final ScaleSource scaleSource) {
        this.scaleOwner = scaleOwner;
        this.scaleSource = scaleSource;
    }
    
    @Override
    public double getScaleX() {
        return this.scaleSource.getScaleX() / 1.0d;
    }
    
    @Override
    public double getScaleY() {
        return this.scaleSource.getScaleY() / 1.0d;
    }
}
