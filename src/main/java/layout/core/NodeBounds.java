package layout.core;

/**
 * The box of a node in a layout graph: its upper left corner and its size.
 */
public class NodeBounds implements app.layout.NodeBounds
{
    private double x;
    private double y;
    private double width;
    private double height;

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getWidth()
    {
        return width;
    }

    public double getHeight()
    {
        return height;
    }

    public void setLocation(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height)
    {
        this.width = width;
        this.height = height;
    }
}
