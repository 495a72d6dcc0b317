package app.io.graphml.write;

/**
 * Writes the current value of a WriteContext, if it is one the handler knows.
 */
public interface WriteHandler {

  public void write(WriteContext context) throws WriteException;
}
