/*
 * Tests TagParser's static readers over one Tokenizer. parseProperties skips to a named tag and
 * collects its quoted attributes, readValue returns the text before a named tag, and readTagName
 * reads the next tag's name. Each reader gives null when the input ends before the tag it wants.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class TagParserTest {
  @Test
  @Timeout(value = 5, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void readsAttributesAndTextUpToATag() {
    Tokenizer tokens = new Tokenizer("<graph> <node id=\"n1\" label=\"a b\">some text<edge id=\"e1\"> <port>");
    // The leading graph tag is passed over, and the quoted label keeps its inner space.
    Properties properties = TagParser.parseProperties(tokens, "node");
    assertEquals("n1", properties.getProperty("id"));
    assertEquals("a b", properties.getProperty("label"));
    assertEquals(2, properties.size());
    // The same tokenizer continues after the node tag, so these reads depend on the order of the
    // calls.
    assertEquals("some text", TagParser.readValue(tokens, "edge"));
    Properties next = new Properties();
    assertEquals("port", TagParser.readTagName(tokens, next));
    // port has no attributes, so next stays empty.
    assertEquals(0, next.size());
  }

  @Test
  void dropsAnAttributeWithoutValue() {
    Tokenizer tokens = new Tokenizer("<node a=\"1\" id=>text<edge>");
    // id= has no value and is dropped; the text after the tag can still be read.
    assertEquals("{a=1}", TagParser.parseProperties(tokens, "node").toString());
    assertEquals("text", TagParser.readValue(tokens, "edge"));
  }

  @Test
  void givesNullWhenTheTagNeverComes() {
    assertNull(TagParser.parseProperties(new Tokenizer("<a x=\"1\"> <b>"), "c"));
    assertNull(TagParser.readValue(new Tokenizer("text <a> more"), "c"));
    assertNull(TagParser.readTagName(new Tokenizer("no tags"), new Properties()));
  }
}
