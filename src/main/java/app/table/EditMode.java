package app.table;

/**
 * A view or editing mode registered with a Document; it is told when the drawing changed.
 */
public interface EditMode {

    void update();

    /**
     * Only the given area changed.
     */
    void update( double x, double y, double width, double height );
}
