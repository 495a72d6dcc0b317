package layout.core;

import app.geom.Coordinate;

import java.util.ArrayList;

/**
 * The path of an edge in a layout graph: its bends (absolute) and its ports, given relative to
 * the centres of its end nodes.
 */
public class EdgeLayout implements app.layout.EdgeLayout
{
    private final ArrayList bends = new ArrayList();
    private Coordinate source = new Coordinate(0.0, 0.0);
    private Coordinate target = new Coordinate(0.0, 0.0);

    public int bendCount()
    {
        return bends.size();
    }

    public Coordinate bend(int i)
    {
        return (Coordinate) bends.get(i);
    }

    public Coordinate getPoint(int i)
    {
        return bend(i);
    }

    public void setPoint(int i, double x, double y)
    {
        setBend(i, x, y);
    }

    public void addBend(double x, double y)
    {
        bends.add(new Coordinate(x, y));
    }

    public void setBend(int i, double x, double y)
    {
        bends.set(i, new Coordinate(x, y));
    }

    /**
     * Removes all bends: the edge runs straight from port to port.
     */
    public void normalize()
    {
        bends.clear();
    }

    public Coordinate getSource()
    {
        return source;
    }

    public Coordinate getTarget()
    {
        return target;
    }

    public void setSource(Coordinate point)
    {
        source = point;
    }

    public void setTarget(Coordinate point)
    {
        target = point;
    }

    public Coordinate sourceOffset()
    {
        return getSource();
    }

    public Coordinate targetOffset()
    {
        return getTarget();
    }
}
