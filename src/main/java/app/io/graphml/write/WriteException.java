package app.io.graphml.write;

/**
 * Thrown when an item cannot be written.
 */
public class WriteException extends Exception {

  public WriteException(String message) {
    super(message);
  }
}
