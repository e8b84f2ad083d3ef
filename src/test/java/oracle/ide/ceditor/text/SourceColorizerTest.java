/*
 * Checks SourceColorizer and CodeTreeCellRenderer.getCodeTreeNodes. It covers choosing a language
 * from a URL's extension and per-token colour and weight attributes. It also checks that segments
 * are coloured in the context of the whole code and carry the font preferences, and the HTML
 * output with line anchors, links and escaping. assertRun walks an AttributedString by index and
 * compares one attribute at every character of a token.
 */
package oracle.ide.ceditor.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import oracle.ide.ceditor.options.FontSizeOptions;
import oracle.ide.ceditor.text.parser.LinkInfo;
import oracle.ide.config.Preferences;
import org.junit.jupiter.api.Test;

class SourceColorizerTest {
  private static final Color KEYWORD = new Color(0x31659C);
  private static final Color STRING = new Color(0x0030CE);
  private static final Color LITERAL = new Color(0x9C6500);
  private static final Color COMMENT = new Color(0x848284);

  /** Asserts that every char of the first <code>token</code> in <code>text</code> has <code>key</code> = <code>value</code>. */
  private static void assertRun(Object value, TextAttribute key,
                                AttributedString as, String text, String token) {
    // Only the first occurrence is checked. A missing token gives -1, and setIndex(-1) throws
    // IllegalArgumentException.
    int start = text.indexOf(token);
    AttributedCharacterIterator it = as.getIterator();
    for (int i = start; i < start + token.length(); i++) {
      it.setIndex(i);
      assertEquals(value, it.getAttribute(key), token + " at " + i);
    }
  }

  @Test
  void languageComesFromTheFileExtension() throws Exception {
    assertEquals("java", SourceColorizer.getLanguage(new URL("file:/a/B.java")));
    // Extension matching ignores case; an unknown extension such as txt yields null.
    assertEquals("java", SourceColorizer.getLanguage(new URL("file:/a/B.JAVA")));
    assertEquals("cpp", SourceColorizer.getLanguage(new URL("file:/a/b.cpp")));
    assertNull(SourceColorizer.getLanguage(new URL("file:/a/b.txt")));
  }

  @Test
  void textIsColouredByLanguage() {
    // Packs one of each token kind into one input: doc, line and block comments, a string and a
    // char with escaped quotes, a literal, an empty comment and a division before a word.
    String java = "/** doc */\nclass A { // line\n"
      + "  /* block */ String s = \"a\\\"b\"; char c = '\\''; boolean t = true; /**/ int q = a/this.r;\n}";
    AttributedString as = SourceColorizer.toAttributedString("java", java);
    // A doc comment takes the string colour, not the comment colour.
    assertRun(STRING, TextAttribute.FOREGROUND, as, java, "/** doc */");
    assertRun(KEYWORD, TextAttribute.FOREGROUND, as, java, "class");
    assertRun(TextAttribute.WEIGHT_BOLD, TextAttribute.WEIGHT, as, java, "class");
    assertRun(COMMENT, TextAttribute.FOREGROUND, as, java, "// line");
    assertRun(COMMENT, TextAttribute.FOREGROUND, as, java, "/* block */");
    assertRun(STRING, TextAttribute.FOREGROUND, as, java, "\"a\\\"b\"");
    assertRun(STRING, TextAttribute.FOREGROUND, as, java, "'\\''");
    assertRun(LITERAL, TextAttribute.FOREGROUND, as, java, "true");
    // Identifiers and operators get no foreground attribute at all, so null is expected.
    assertRun(null, TextAttribute.FOREGROUND, as, java, " s = ");
    // a word straight after a '/' that is no comment
    assertRun(KEYWORD, TextAttribute.FOREGROUND, as, java, "this");
    // an empty comment ends at its close, in both languages
    assertRun(KEYWORD, TextAttribute.FOREGROUND, as, java, "int");

    // In cpp, class and namespace are keywords but extends is not.
    String cpp = "namespace n { /**/ class B extends C {}; }";
    as = SourceColorizer.toAttributedString("cpp", cpp);
    assertRun(KEYWORD, TextAttribute.FOREGROUND, as, cpp, "namespace");
    assertRun(KEYWORD, TextAttribute.FOREGROUND, as, cpp, "class");
    assertRun(null, TextAttribute.FOREGROUND, as, cpp, "extends");

    as = SourceColorizer.toAttributedString(null, java);
    assertRun(null, TextAttribute.FOREGROUND, as, java, java);
  }

  @Test
  void segmentsAreColouredAsPartOfTheWholeCode() {
    // The store is one shared instance, so these values stay set for the rest of the run.
    Preferences.getPreferences().setProperty(FontSizeOptions.FONT_FAMILY, "Serif");
    Preferences.getPreferences().setProperty(FontSizeOptions.FONT_SIZE, "17");
    String code = "int a; /* open\nstill */ int b;";
    int nl = code.indexOf('\n');
    AttributedString[] as = CodeTreeCellRenderer.getCodeTreeNodes(
      code, new int[] {0, nl + 1}, new int[] {nl, code.length()}, "java");
    String second = code.substring(nl + 1);
    assertRun(COMMENT, TextAttribute.FOREGROUND, as[1], second, "still */");
    assertRun(KEYWORD, TextAttribute.FOREGROUND, as[1], second, "int");
    assertRun("Serif", TextAttribute.FAMILY, as[1], second, second);
    // The string "17" comes back as the Float 17f on every character.
    assertRun(17f, TextAttribute.SIZE, as[1], second, second);

    // An empty range (3 to 3) returns the shared constant itself, checked by identity.
    assertSame(SourceColorizer.EMPTY_ATTRIBUTE_STRING,
               SourceColorizer.toAttributedString("java", code, 3, 3));
  }

  @Test
  void htmlEscapesAnchorsLinksAndKeepsAllText() {
    String code = "int a = b < c;\nif (x > 0 && y) z = 1";
    // Covers offsets 4 to 5, the "a" in "int a". The output shows 7 turned into the fragment #7,
    // and the title's double quotes turned into single quotes.
    LinkInfo link = new LinkInfo(4, 5, "Other.html", 7, "say \"hi\"");
    String html = SourceColorizer.toHTML("java", true, code, new LinkInfo[] {link});
    // Each line opens with a named anchor whose number is padded to seven characters. Keywords are
    // wrapped in a font colour and B, and < is escaped.
    assertTrue(html.startsWith("<PRE><A NAME=\"1\">1      </A>"
      + "<font color=\"#31659C\"><B>int</B></font> "
      + "<A HREF=\"Other.html#7\" TITLE=\"say 'hi'\">a</A> = b &lt; c;\n"
      + "<A NAME=\"2\">2      </A>"), html);
    // The last line has > and & escaped and no trailing anchor before the closing PRE.
    assertTrue(html.endsWith("(x &gt; 0 &amp;&amp; y) z = 1</PRE>"), html);

    // plain text, without a parser, comes out once
    assertEquals("<PRE>a &lt; b</PRE>", SourceColorizer.toHTML(null, false, "a < b", null));
  }
}
