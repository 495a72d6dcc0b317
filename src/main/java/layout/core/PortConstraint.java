package layout.core;

/**
 * The side of a node an edge end must leave from: 0 any side, 1 top, 2 bottom, 4 right
 * (east), 8 left (west). A strong constraint also fixes the port on that side; it is kept
 * under isStrong.
 */
public final class PortConstraint
{
    private final byte kind;
    private final boolean strong;

    private PortConstraint(byte kind, boolean strong)
    {
        this.kind = kind;
        this.strong = strong;
    }

    public static PortConstraint create(byte kind, boolean strong)
    {
        return new PortConstraint(kind, strong);
    }

    public byte kind()
    {
        return kind;
    }

    /** any side */
    public boolean isAtAnySide()
    {
        return kind == 0;
    }

    /** the right side */
    public boolean isAtEast()
    {
        return kind == 4;
    }

    /** the left side */
    public boolean isAtWest()
    {
        return kind == 8;
    }

    /** whether the port is fixed on its side */
    public boolean isStrong()
    {
        return strong;
    }
}
