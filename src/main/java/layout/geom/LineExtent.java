package layout.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * The extent of a set of lines over x: a base value plus straight pieces, each covering
 * [minX, maxX] with the value leftY + slope * (x - minX) there.
 */
public final class LineExtent
{
    private double base;
    // each piece is {minX, maxX, leftY, slope}
    private final List pieces = new ArrayList();

    public LineExtent(double base)
    {
        this.base = base;
    }

    /**
     * Makes this extent the single piece given.
     */
    public void set(double minX, double maxX, double leftY, double slope)
    {
        pieces.clear();
        pieces.add(new double[]{minX, maxX, leftY, slope});
    }

    /**
     * Makes this extent one flat piece at y over [minX, maxX].
     */
    public void reset(double minX, double maxX, double y)
    {
        set(minX, maxX, y, 0.0);
    }

    /**
     * Adds a flat piece at y over [x1, x2].
     */
    public void addSpan(double x1, double x2, double y)
    {
        pieces.add(new double[]{x1, x2, y, 0.0});
    }

    /**
     * Adds copies of the other extent's pieces, so later changes to it leave this one alone.
     */
    public void include(LineExtent other)
    {
        base = Math.max(base, other.base);
        for (int i = 0; i < other.pieces.size(); i++)
        {
            pieces.add(((double[]) other.pieces.get(i)).clone());
        }
    }
}
