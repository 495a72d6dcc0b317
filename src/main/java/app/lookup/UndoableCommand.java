package app.lookup;

/**
 * A change that can be taken back and made again.
 */
public interface UndoableCommand {

    void undo();

    void redo();
}
