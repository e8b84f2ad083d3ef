/*
 * Builds an HTML rendering of source text from the ranges a Parser reports. Each range is
 * HTML-escaped and wrapped in the font tags for its attribute, and text between ranges is copied
 * plain. init() precomputes line anchors and link tags as offset-sorted inserts, and doInserts
 * splices them in whenever output reaches their offset, even in the middle of a range. Calls go:
 * constructor, optional setIncludeLineNumbers and setLinkInfos, init(), the parser's addAttributes
 * calls, then getHTML().
 */
package oracle.ide.ceditor.text.parser;

import java.util.ArrayList;
import java.util.Collections;

/**
 * HTML implementation of <code>Producer</code>.
 * @see TextAttributeProducer
 */
public class HTMLProducer extends Producer
{
    private static final String END_FONT             = "</font>";
    private static final String START_STRING         = "<font color=\"#0030CE\">";
    private static final String END_STRING           = "</font>";
    private static final String START_CHAR           = "<font color=\"#0030CE\">";
    private static final String END_CHAR             = "</font>";
    private static final String START_RESERVED_WORD  = "<font color=\"#31659C\"><B>";
    private static final String END_RESERVED_WORD    = "</B></font>";
    private static final String START_CONSTANT       = "<font color=\"#9C6500\">";
    private static final String END_CONSTANT         = "</font>";
    private static final String START_COMMENT        = "<font color=\"#848284\">";
    private static final String END_COMMENT          = "</font>";
    private static final String START_SLC            = "<font color=\"#848284\">";
    private static final String END_SLC              = "</font>";
    private static final String START_JAVADOC_COMMENT= "<font color=\"#0030CE\">";

    private static final String END_JAVADOC_COMMENT  = "</font>";
    /**
     * A null start or end string writes the range with no markup around it.
     */
    private static final String START_BRACE          = null;
    private static final String END_BRACE            = null;
    private static final String START_IDENTIFIER     = null;
    private static final String END_IDENTIFIER       = null;
    private static final String START_OPERATOR       = null;
    private static final String END_OPERATOR         = null;
    private static final String START_TAGNAME        = null;
    private static final String END_TAGNAME          = null;

    private String _code;
    /**
     * Offset up to which source text has been written; _insertPos indexes the next insert in
     * _inserts not yet written.
     */
    private int    _lastPos;
    private boolean _lineNumbers;

    private int _insertPos = 0;

    private StringBuffer _stringBuffer;
    /**
     * Sorted by offset and ended by an Integer.MAX_VALUE sentinel in init(); null until init()
     * runs, so init() must come before any range is added.
     */
    private ArrayList _inserts;
    private LinkInfo[] _linkInfos;

    public HTMLProducer(final String code)
    {
        _stringBuffer = new StringBuffer(code.length() * 2);
        _code = code;
    }

    @Override
    public void addAttributes(final Object attributes,
                              final int    start,
                              final int    end)
    {
        // Matching uses ==, so only the Producer constants themselves select markup; an equal
        // string built elsewhere falls to the last branch.
        if (attributes == Producer.ATTRIBUTES_NORMAL)
        {
            add(null, null, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_STRING)
        {
            add(START_STRING, END_STRING, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_RESERVED_WORD)
        {
            add(START_RESERVED_WORD, END_RESERVED_WORD, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_CONSTANT)
        {
            add(START_CONSTANT, END_CONSTANT, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_SINGLE_LINE_COMMENT)
        {
            add(START_SLC, END_SLC, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_COMMENT)
        {
            add(START_COMMENT, END_COMMENT, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_JAVADOC)
        {
            add(START_JAVADOC_COMMENT, END_JAVADOC_COMMENT, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_CHAR)
        {
            add(START_CHAR, END_CHAR, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_BRACE)
        {
            add(START_BRACE, END_BRACE, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_IDENTIFIER)
        {
            add(START_IDENTIFIER, END_IDENTIFIER, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_OPERATOR)
        {
            add(START_OPERATOR, END_OPERATOR, start, end);
        }
        else if (attributes == Producer.ATTRIBUTES_TAGNAME)
         {
             add(START_TAGNAME, END_TAGNAME, start, end);
         }
        else
        {
            // Unknown attributes write their text unwrapped, without filling the gap before start
            // or moving _lastPos.
            add(start, end);
        }
    }

    private void add(final String startString,
                     final String endString,
                     final int    start,
                     final int    end)
    {
        // Text between the previous range and this one is copied plain, so ranges are expected in
        // ascending, non-overlapping order.
        if (_lastPos < start)
        {
            add(_lastPos, start);
        }

        // Inserts due at start are written before the opening tag, keeping anchors and link tags
        // outside the font element.
        doInserts(start);

        if (startString != null)
        {
            _stringBuffer.append(startString);
        }

        add(start, end);

        if (endString != null)
        {
            _stringBuffer.append(endString);
        }

        _lastPos = end;
    }

    private void add(final int start,
                     final int end)
    {
        // Writes text in slices cut at insert offsets; e.g. with pending inserts at 6 and the
        // sentinel, add(2, 9) writes [2, 6), then the insert at 6, then [6, 9).
        for (int loop = start; loop < end; )
        {
            final int pos = doInserts(loop);

            final int max = Math.min(pos, end);

            appendText(_code.substring(loop, max));

            loop = max;
        }
    }

    private void appendText(final String text)
    {
        // Escapes <, > and & so source text is not read as markup; other characters are copied as
        // they are.
        for (int i = 0; i < text.length(); i++)
        {
            final char ch = text.charAt(i);
            switch (ch)
            {
                case '<':
                    _stringBuffer.append("&lt;");
                    break;
                case '>':
                    _stringBuffer.append("&gt;");
                    break;
                case '&':
                    _stringBuffer.append("&amp;");
                    break;
                default:
                    _stringBuffer.append(ch);
                    break;
            }
        }
    }

    private int doInserts(final int loop)
    {
        for (;;)
        {
            final Insert insert = (Insert)_inserts.get(_insertPos);
            final int pos = insert._pos;
            // Writes every insert whose offset is at or before loop and returns the next one's
            // offset; the sentinel makes the loop stop.
            if (loop < pos)
            {
                return pos;
            }

            _stringBuffer.append(insert._insert);

            _insertPos++;
        }
    }

    public String getHTML()
    {
        // A zero-length range at the end copies any trailing plain text and writes inserts placed
        // at the text's length, such as a link ending at the last character.
        add(null, null, _code.length(), _code.length());

        // PRE keeps the source's spaces and line breaks.
        return "<PRE>" + _stringBuffer.toString() + "</PRE>";
    }

    public void init()
    {
        _inserts = new ArrayList();

        // Line anchors are also built when links are set, since link targets point to a line's
        // NAME anchor.
        if (_lineNumbers || (_linkInfos != null))
        {
            _inserts.add( new Insert(0, getLineAnchor(1)) );

            int lineNo = 2;
            for (int loop = 0; loop < _code.length(); loop++)
            {
                if (_code.charAt(loop) == '\n')
                {
                    String anchor = getLineAnchor(lineNo);

                    _inserts.add( new Insert(loop + 1, anchor) );

                    lineNo++;
                }
            }
        }

        if (_linkInfos != null)
        {
            for (int loop = 0; loop < _linkInfos.length; loop++)
            {
                LinkInfo linkInfo = _linkInfos[loop];
                StringBuffer stringBuffer = new StringBuffer();

                // The target is toLink#toLine, matching the NAME anchors written per line.
                stringBuffer.append("<A HREF=\"");
                stringBuffer.append(linkInfo.getToLink());
                stringBuffer.append('#');
                stringBuffer.append(linkInfo.getToLine());
                stringBuffer.append('"');

                String tooltip = linkInfo.getTooltip();
                if (tooltip != null)
                {
                    stringBuffer.append(" TITLE=\"");
                    // Double quotes become single quotes so the tooltip cannot end the TITLE
                    // attribute early.
                    stringBuffer.append(tooltip.replace('"', '\''));
                    stringBuffer.append('"');
                }

                stringBuffer.append('>');
                _inserts.add( new Insert(linkInfo.getFromOffsetStart(), stringBuffer.toString()) );

                _inserts.add( new Insert(linkInfo.getFromOffsetEnd(), "</A>") );
            }
        }

        _inserts.add( new Insert(Integer.MAX_VALUE, "") );

        // Collections.sort is stable, so inserts at one offset keep the order added: the line
        // anchor first, then link tags in LinkInfo order.
        Collections.sort(_inserts);
    }

    private String getLineAnchor(int lineNo)
    {
        String lineVal = Integer.toString(lineNo);
        StringBuffer sb = new StringBuffer();
        sb.append("<A NAME=\"");
        sb.append(lineVal);
        sb.append("\">");
        // Without line numbers the anchor has no text and only marks the position.
        if (_lineNumbers)
        {
            sb.append(lineNo);

            String pad = "       ".substring(lineVal.length());
            sb.append(pad);
        }
        sb.append("</A>");

        return sb.toString();
    }

    public void setIncludeLineNumbers(boolean b)
    {
        _lineNumbers = b;
    }

    public void setLinkInfos(final LinkInfo[] linkInfos)
    {
        _linkInfos = linkInfos;
    }

    private static class Insert
        implements Comparable
    {
        int _pos;
        String _insert;

        public Insert(int pos, String insert)
        {
            _insert = insert;
            _pos = pos;
        }

        @Override
        public int compareTo(final Object o)
        {
            // Orders inserts by offset alone.
            final Insert thatInsert = (Insert)o;
            return _pos - thatInsert._pos;
        }
    }
}
