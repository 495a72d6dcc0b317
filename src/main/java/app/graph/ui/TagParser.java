package app.graph.ui;

import java.util.Properties;

class TagParser {
  private static int level = 5;

  /**
   * Scans forward to the first tag whose name equals tag and returns its key="value" attributes.
   * The tag name is the token right after a "<". Returns null if the tokens run out before such a
   * tag is found.
   */
  public static Properties parseProperties(Tokenizer tokenizer, String tag) {
    String token = "";
    // token starts empty, so the loop runs at least once whenever tokens remain.
    while (tokenizer.hasMoreTokens() && !token.equals(tag)) {
      // skip ahead to the next "<"
      while (tokenizer.hasMoreTokens() && !token.equals("<")) {
        try {
          token = tokenizer.nextToken();
        } catch (Exception e) {
          // tokenizer errors are ignored
        }
      }
      try {
        token = tokenizer.nextToken();
      } catch (Exception e) {
        // tokenizer errors are ignored
      }
    }

    // This is only reached when the tokens ran out without a match.
    if (!token.equals(tag)) {
      return null;
    }

    Properties properties = new Properties();
    readPropertiesBlock(tokenizer, properties);
    return properties;
  }

  /**
   * Collects the tokens outside "<" up to the wanted tag and returns them as text, or returns null
   * if the tag never appears. Names of other tags are appended too, but the "<" before them is
   * not.
   */
  public static String readValue(Tokenizer tokenizer, String tag) {
    StringBuffer buffer = new StringBuffer();
    String token = "";
    // collect everything outside the tags until the wanted tag is reached
    while (tokenizer.hasMoreTokens() && !token.equals(tag)) {
      while (tokenizer.hasMoreTokens() && !token.equals("<")) {
        try {
          token = tokenizer.nextToken();
        } catch (Exception e) {
          // tokenizer errors are ignored
        }
        if (!token.equals("<")) {
          buffer.append(token);
        }
      }
      try {
        token = tokenizer.nextToken();
      } catch (Exception e) {
        // tokenizer errors are ignored
      }
      if (!token.equals(tag)) {
        buffer.append(token);
      }
    }

    if (!token.equals(tag)) {
      return null;
    }

    if (token.equals(tag)) {
      Properties properties = new Properties();
      // the tag's own attributes are read up to its ">" and dropped
      readPropertiesBlock(tokenizer, properties);
    }

    return buffer.toString();
  }

  /**
   * Skips to the next "<" and returns the token after it, with that tag's attributes added to
   * properties. Returns null if nothing follows the "<".
   */
  public static String readTagName(Tokenizer tokenizer, Properties properties) {
    String name = "";
    String token = "";
    while (tokenizer.hasMoreTokens() && !token.equals("<")) {
      try {
        token = tokenizer.nextToken();
      } catch (Exception e) {
        // tokenizer errors are ignored
      }
    }

    if (!tokenizer.hasMoreTokens()) {
      return null;
    }

    try {
      name = tokenizer.nextToken();
    } catch (Exception e) {
      // tokenizer errors are ignored
    }

    readPropertiesBlock(tokenizer, properties);
    return name;
  }

  /**
   * Reads key="value" pairs until ">" or until the tokens run out. The key is the first token that
   * is not whitespace. A key with no "=" or no quoted value before ">" is dropped.
   */
  private static void readPropertiesBlock(Tokenizer tokenizer, Properties properties) {
    while (tokenizer.hasMoreTokens()) {
      // The token starts as whitespace, so the skip loop always reads at least one token.
      String token = "\n";
      // skip whitespace
      while (tokenizer.hasMoreTokens()
          && (token.equals("\t") || token.equals("\n") || token.equals("\r") || token.equals(" ") || token.equals("\f"))) {
        try {
          token = tokenizer.nextToken();
        } catch (Exception e) {
          // tokenizer errors are ignored
        }
      }

      if (token.equals(">")) {
        return;
      }

      String key = token;
      // A key that is the last token is dropped.
      if (!tokenizer.hasMoreTokens()) {
        return;
      }

      while (tokenizer.hasMoreTokens() && !token.equals("=") && !token.equals(">")) {
        try {
          token = tokenizer.nextToken();
        } catch (Exception e) {
          // tokenizer errors are ignored
        }
      }

      if (token.equals(">")) {
        return;
      }

      String value = readQuotedValue(tokenizer);
      // ">" came before a quoted value: the tag ends without this key
      if (value == null) {
        return;
      }

      properties.setProperty(key, value);
    }
  }

  /**
   * Returns null if ">" comes before an opening quote. Otherwise it joins the tokens up to the
   * closing quote: `"`, `a`, ` `, `b`, `"` gives "a b", and `""` gives "". If the tokens run out
   * first, the text read so far is returned.
   */
  private static String readQuotedValue(Tokenizer tokenizer) {
    String token = "";
    String value = "";
    // find the opening quote; the end of the tag means there is no value
    while (tokenizer.hasMoreTokens() && !token.equals("\"")) {
      try {
        token = tokenizer.nextToken();
        if (token.equals(">")) {
          return null;
        }
      } catch (Exception e) {
        // tokenizer errors are ignored
      }
    }

    token = "";
    // join everything up to the closing quote
    while (tokenizer.hasMoreTokens() && !token.equals("\"")) {
      try {
        token = tokenizer.nextToken();
        if (!token.equals("\"")) {
          value = value + token;
        }
      } catch (Exception e) {
        // tokenizer errors are ignored
      }
    }

    return value;
  }
}
