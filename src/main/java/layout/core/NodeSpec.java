package layout.core;

/**
 * The room a node of a layer needs above (top) and below (bottom) its box.
 */
public class NodeSpec
{
    public double top;
    public double bottom;
}
