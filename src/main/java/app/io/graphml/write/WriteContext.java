package app.io.graphml.write;

/**
 * What a handler sees while writing: the value to write, the XML writer, the scope,
 * and the helpers registered by class.
 */
public interface WriteContext {

  /** The helper registered for the class, or null. */
  public Object lookup(Class type);

  /** The value the handlers are asked to write. */
  public Object getCurrentValue();

  public XmlWriter getWriter();

  public WriteScope getScope();

  /** A handler that wrote the current value marks it handled, so no other handler writes it. */
  public void setHandled(boolean handled);
}
