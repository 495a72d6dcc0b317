package app.table;

/**
 * An edit mode that can fit itself to the document, e.g. its zoom to the drawing.
 */
public interface AdjustableEditMode extends EditMode {
    void adjust();
}
