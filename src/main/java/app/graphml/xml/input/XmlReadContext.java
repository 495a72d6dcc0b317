package app.graphml.xml.input;

/**
 * What a reader can look up while it parses a GraphML document.
 */
public interface XmlReadContext {

  /** The object registered for type, or null. */
  Object lookup(Class type);
}
