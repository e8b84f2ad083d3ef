package oracle.ide.ceditor.text.parser;

import java.util.Comparator;

/**
 * Used to encapsulate information about a link in some source code.
 * This information is then displayed in HTML by the {@link HTMLProducer}.
 */
public class LinkInfo
{
    /**
     * Offsets into the code text. The start gets the opening A tag and the end gets the closing
     * one.
     */
    private int _fromOffsetStart;
    private int _fromOffsetEnd;
    private String _toLink;
    private String _tooltip;
    /**
     * Written after '#' in the href, matching the NAME of the line anchors HTMLProducer writes.
     */
    private int _toLine;

    /**
     * Orders links by start offset only.
     */
    public static final LinkInfoComparator LINK_INFO_COMPARATOR = new LinkInfoComparator();

    /**
     * @param fromOffsetStart The start offset for the link.
     * @param fromOffsetEnd The end offset for the link.
     * @param toLink The target for the link.
     * @param toLine The target line for the link within the target document.
     * @param tooltip The tooltip for the link (may be <code>null</code>).
     */
    public LinkInfo(final int    fromOffsetStart,
                    final int    fromOffsetEnd,
                    final String toLink,
                    final int    toLine,
                    final String tooltip)
    {
        _fromOffsetStart = fromOffsetStart;
        _fromOffsetEnd = fromOffsetEnd;
        _toLine = toLine;
        _toLink = toLink;
        _tooltip = tooltip;
    }

    public int getFromOffsetStart()
    {
        return _fromOffsetStart;
    }

    public int getFromOffsetEnd()
    {
        return _fromOffsetEnd;
    }

    public int getToLine()
    {
        return _toLine;
    }

    public String getToLink()
    {
        return _toLink;
    }

    public String getTooltip()
    {
        return _tooltip;
    }

    public static class LinkInfoComparator
        implements Comparator
    {
        @Override
        public int compare(final Object o1,
                           final Object o2)
        {
            LinkInfo linkInfo1 = (LinkInfo)o1;
            LinkInfo linkInfo2 = (LinkInfo)o2;

            return linkInfo1.getFromOffsetStart() - linkInfo2.getFromOffsetStart();
        }
    }
}
