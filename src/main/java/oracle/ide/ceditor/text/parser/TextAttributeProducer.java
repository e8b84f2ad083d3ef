/*
 * Builds an AttributedString of the source text by looking up each reported attribute in a static
 * table of font attributes and applying the result to the range. Several attributes share one map,
 * and normal, brace, identifier and operator map to null, so their ranges stay unstyled.
 */
package oracle.ide.ceditor.text.parser;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

/**
 * A <code>Producer</code> that builds an <code>AttributedString</code>
 * representation of the input text.
 * @see HTMLProducer
 */
public class TextAttributeProducer
    extends Producer
{
    private static final HashMap ATTRIBUTES = new HashMap();
    static
    {
        ATTRIBUTES.put(ATTRIBUTES_NORMAL, null);
        ATTRIBUTES.put(ATTRIBUTES_STRING, createAttributes(new Color(0x0030ce), false));
        ATTRIBUTES.put(ATTRIBUTES_RESERVED_WORD, createAttributes(new Color(0x31659C), true));
        ATTRIBUTES.put(ATTRIBUTES_CONSTANT, createAttributes(new Color(0x9C6500), false));
        ATTRIBUTES.put(ATTRIBUTES_SINGLE_LINE_COMMENT, createAttributes(new Color(0x848284), false));
        // These reuse the same map instances as the entries they read, so each pair renders
        // identically.
        ATTRIBUTES.put(ATTRIBUTES_COMMENT, ATTRIBUTES.get(ATTRIBUTES_SINGLE_LINE_COMMENT));
        ATTRIBUTES.put(ATTRIBUTES_JAVADOC, ATTRIBUTES.get(ATTRIBUTES_STRING));
        ATTRIBUTES.put(ATTRIBUTES_CHAR, ATTRIBUTES.get(ATTRIBUTES_STRING));
        ATTRIBUTES.put(ATTRIBUTES_BRACE, ATTRIBUTES.get(ATTRIBUTES_NORMAL));
        ATTRIBUTES.put(ATTRIBUTES_IDENTIFIER, ATTRIBUTES.get(ATTRIBUTES_NORMAL));
        ATTRIBUTES.put(ATTRIBUTES_OPERATOR, ATTRIBUTES.get(ATTRIBUTES_NORMAL));
        ATTRIBUTES.put(ATTRIBUTES_TAGNAME, createAttributes(Color.RED, true));
    }

    /**
     * Foreground color always, bold weight only when requested.
     */
    private static Map createAttributes(Color color, boolean bold)
    {
        final HashMap map = new HashMap();
        map.put(TextAttribute.FOREGROUND, color);
        if (bold)
        {
            map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }
        return map;
    }

    private AttributedString _attributedString;

    public TextAttributeProducer(final String code)
    {
        _attributedString = new AttributedString(code);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addAttributes(final Object attributes,
                              final int    start,
                              final int    end)
    {
        // AttributedString.addAttributes rejects empty ranges, so zero-length ranges, such as
        // GenericParser's newline markers, are dropped here.
        if (start < end)
        {
            // The HashMap lookup uses equals; an unknown attribute or one mapped to null yields
            // null and adds nothing.
            final Map map = (Map)ATTRIBUTES.get(attributes);
            if (map != null)
            {
                _attributedString.addAttributes(map, start, end);
            }
        }
    }

    /**
     *
     * @return An <code>AttributedString</code> that has been assigned
     * <code>TextAttribute</code>'s to represent different kinds of 
     * text markup.  
     */
    public AttributedString getAttributedString()
    {
        return _attributedString;
    }
}
