package app.layout;

/**
 * A port candidate of an edge end: the node side it lies on (0 top, 1 right, 2 bottom, 3 left,
 * ANY for any side) and, when fixed, its offset from the node center.
 */
public class BundleItem {
    public static final int ANY = 255;
    private final int side;
    private final boolean fixed;
    public final double dx;
    public final double dy;

    public BundleItem(int side, boolean fixed, double dx, double dy) {
        this.side = side;
        this.fixed = fixed;
        this.dx = dx;
        this.dy = dy;
    }

    public int getSide() {
        return side;
    }

    public boolean hasCoordinate() {
        return fixed;
    }
}
