package app.graphml.xml.input;

import java.util.HashMap;
import java.util.Map;

/**
 * A read context that answers its own lookups first and passes the others to the wrapped one.
 */
public class ReadContextWrapper implements XmlReadContext {
  private final XmlReadContext context;
  private final Map lookups = new HashMap();

  public ReadContextWrapper(XmlReadContext context) {
    this.context = context;
  }

  public void setLookup(Class type, Object value) {
    lookups.put(type, value);
  }

  public Object lookup(Class type) {
    if (lookups.containsKey(type)) {
      return lookups.get(type);
    }
    return context == null ? null : context.lookup(type);
  }
}
