package app.graphml.writer;

import app.util.ValueConverter;

import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Helpers of the GML writers.
 */
public class Utils {

  /** Writes an Externalizable value as the Base64 text of its writeExternal bytes. */
  private static final ValueConverter EXTERNAL = new ValueConverter() {
    public String serialize(Object value, Class type) {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        ((Externalizable) value).writeExternal(out);
        out.close();
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
      } catch (IOException ex) {
        throw new IllegalArgumentException("Could not write " + type.getName(), ex);
      }
    }
  };

  private Utils() {
  }

  /**
   * Encodes a string for a quoted GML value: quotes and ampersands become the entities
   * &amp;quot; and &amp;amp;, characters beyond ASCII become numeric entities.
   */
  public static String encode(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"') {
        sb.append("&quot;");
      } else if (c == '&') {
        sb.append("&amp;");
      } else if (c > 127) {
        sb.append("&#").append((int) c).append(';');
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  public static ValueConverter getExternalSerializer() {
    return EXTERNAL;
  }
}
