/*
 * Turns source text into syntax-colored output by picking a parser from a language name and
 * feeding it text together with a producer. A TextAttributeProducer yields AttributedStrings and
 * an HTMLProducer yields HTML. The language is taken from a .java or .cpp file extension, and a
 * null or unknown language gets NullParser.NULL_PARSER. The offset-based method colors several
 * segments of one source string in order, running the gaps between them through the parser as
 * well.
 */
package oracle.ide.ceditor.text;

import java.awt.font.TextAttribute;
import java.net.URL;
import java.text.AttributedString;

import oracle.ide.ceditor.options.FontSizeOptions;
import oracle.ide.ceditor.text.parser.CPPParser;
import oracle.ide.ceditor.text.parser.HTMLProducer;
import oracle.ide.ceditor.text.parser.JavaParser;
import oracle.ide.ceditor.text.parser.LinkInfo;
import oracle.ide.ceditor.text.parser.NullParser;
import oracle.ide.ceditor.text.parser.Parser;
import oracle.ide.ceditor.text.parser.TextAttributeProducer;
import oracle.ide.config.Preferences;

public class SourceColorizer {
  public static final String LANGUAGE_JAVA = "java";
  public static final String LANGUAGE_CPP = "cpp";

  /**
   * Holds one character so it is never zero length. Renderers detect it by identity and draw no
   * text for it.
   */
  public static final AttributedString EMPTY_ATTRIBUTE_STRING = 
    new AttributedString("X");

  /**
   * The name is lower-cased first, so "Foo.JAVA" also yields LANGUAGE_JAVA. Any other extension
   * gives null.
   */
  public static String getLanguage(URL url) {
    final String fileName = url.getFile().toLowerCase();

    if (fileName.endsWith(".java")) {
      return LANGUAGE_JAVA;
    }

    if (fileName.endsWith(".cpp")) {
      return LANGUAGE_CPP;
    }

    return null; 
  }  

  /**
   * endOffsets must be at least as long as startOffsets. Segments are parsed in array order, and
   * the result has one entry per start offset.
   */
  public static AttributedString[] toAttributedString(String language, String code, 
                                                      int[] startOffsets, 
                                                      int[] endOffsets)
  {
    Parser parser = getParser(language);
    final int segmentCount = startOffsets.length;
    int pos = 0; 
    final AttributedString[] as = new AttributedString[segmentCount];

    for (int i = 0; i < segmentCount; i++) {
      final int startOffset = startOffsets[i];
      final int endOffset = endOffsets[i];

      try {
        // Text between the previous segment's end and this start goes through the parser with no
        // producer, so nothing is built for it but the parser still reads it in order. An
        // overlapping start skips the gap.
        if (startOffset >= pos) {
          String s = code.substring(pos, startOffset);

          parser.toAttributedString(s, startOffset - pos, null);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        System.out.println("error in SourceColorizer.toAttributedString");
      }

      // An empty or inverted range, such as start 10 and end 10, gets the shared placeholder in
      // place of parsed text.
      if (startOffset < endOffset) {
        String s = code.substring(startOffset, endOffset);
        TextAttributeProducer textAttributeProducer = 
          new TextAttributeProducer(s);

        parser.toAttributedString(s, endOffset - startOffset,
                                  textAttributeProducer);

        as[i] = textAttributeProducer.getAttributedString();

        // Preferences are read again for each segment, and the editor font family and size then
        // apply over the whole string.
        FontSizeOptions fontOptions = 
          FontSizeOptions.getInstance(Preferences.getPreferences());
        String fontFamily = fontOptions.getFontFamily();
        int fontSize = fontOptions.getFontSize();

        as[i].addAttribute(TextAttribute.FAMILY, fontFamily);
        as[i].addAttribute(TextAttribute.SIZE, Float.valueOf(fontSize));
      }
      else {
        as[i] = EMPTY_ATTRIBUTE_STRING;
      }

      // Advances even for empty segments, so the next gap begins at this end offset.
      pos = endOffset;
    }

    return as; 
  }

  public static AttributedString toAttributedString(String language, String code, 
                                                    int startOffset, 
                                                    int endOffset)
  {
    AttributedString[] attributedStrings =
        toAttributedString(language, code, new int[] {startOffset}, new int[] {endOffset});
    // Delegates with one-element arrays, so a single range gets the same gap and placeholder
    // handling.
    return attributedStrings[0];
  }
  
  private static Parser getParser(String language) {
    Parser parser = NullParser.NULL_PARSER;
    
    if (language != null) {
      // check java first.
      //
      if (language.equals(LANGUAGE_JAVA)) {
        parser = new JavaParser();
      }
      else if (language.equals(LANGUAGE_CPP)) {
        parser = new CPPParser();
      }
    }

    return parser;
  }

  /**
   * Parses the whole text as one piece, and unlike the segment method it adds no font family or
   * size.
   */
  public static AttributedString toAttributedString(String language, String text) {
    Parser parser = getParser(language);

    TextAttributeProducer textAttributeProducer =
      new TextAttributeProducer(text);  
    parser.toAttributedString(text, text.length(), textAttributeProducer);
    return textAttributeProducer.getAttributedString();
  }

  public static String toHTML(String language, 
                              boolean lineNumbers, 
                              String text, 
                              LinkInfo[] linkInfos) {
    Parser parser = getParser(language);

    HTMLProducer htmlProducer =
      new HTMLProducer(text);
    // Null link info leaves the producer's defaults. Options are set before init, and parsing
    // starts only after it.
    if (linkInfos != null) {
      htmlProducer.setLinkInfos(linkInfos);
    }
    htmlProducer.setIncludeLineNumbers(lineNumbers);
    htmlProducer.init();
    parser.toAttributedString(text, text.length(), htmlProducer);
    return htmlProducer.getHTML();
  }
}
