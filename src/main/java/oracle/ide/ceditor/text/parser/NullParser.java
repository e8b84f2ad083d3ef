/*
 * Parser that highlights nothing: it reports characters 0 to offset as one normal range, and does
 * nothing with a null producer.
 */
package oracle.ide.ceditor.text.parser;

public class NullParser
    implements Parser
{
    public static NullParser NULL_PARSER = new NullParser();

    @Override
    public void toAttributedString(final String code,
                                   final int    offset,
                                   final Producer p)
    {
        if (p != null)
        {
            p.addAttributes(Producer.ATTRIBUTES_NORMAL, 0, offset);
        }
    }
}
