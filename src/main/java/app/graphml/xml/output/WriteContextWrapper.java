/*
 * Layers its own lookups over a write context. lookup checks the map filled by setLookup before
 * asking the wrapped context, while the current value, writer, scope and handled flag all go to
 * the wrapped context.
 */
package app.graphml.xml.output;

import app.io.graphml.write.WriteContext;
import app.io.graphml.write.WriteScope;
import app.io.graphml.write.XmlWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * A write context that answers its own lookups first and passes everything else to the wrapped
 * one.
 */
public class WriteContextWrapper implements WriteContext {
  private final WriteContext context;
  private final Map lookups = new HashMap();

  public WriteContextWrapper(WriteContext context) {
    this.context = context;
  }

  public void setLookup(Class type, Object value) {
    lookups.put(type, value);
  }

  public Object lookup(Class type) {
    // containsKey rather than a null test, so a type set to null here answers null and hides the
    // wrapped context's entry.
    if (lookups.containsKey(type)) {
      return lookups.get(type);
    }
    return context == null ? null : context.lookup(type);
  }

  public Object getCurrentValue() {
    return context.getCurrentValue();
  }

  public XmlWriter getWriter() {
    return context.getWriter();
  }

  public WriteScope getScope() {
    return context.getScope();
  }

  public void setHandled(boolean handled) {
    context.setHandled(handled);
  }
}
