package app.graph.ui;

import java.util.StringTokenizer;

/**
 * Splits markup for TagParser. The delimiters &lt; &gt; = " and whitespace come back as tokens of
 * their own, one character each.
 */
class Tokenizer extends StringTokenizer {
  Tokenizer(String text) {
    super(text, "<>=\" \t\n\r\f", true);
  }
}
