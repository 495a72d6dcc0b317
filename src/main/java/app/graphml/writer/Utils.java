package app.graphml.writer;

/**
 * Helpers of the GML writers.
 */
public class Utils {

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
}
