package app.table;

/**
 * The plain node realizer: a box with its labels. It is the node factory a Document starts with.
 */
public class BaseNode extends Realizer {

    public BaseNode() {
    }

    public BaseNode( final Realizer r ) {
      super(r);
    }

    public Realizer wrap( final Realizer r ) {
      return new BaseNode(r);
    }
}
