package oracle.ide.ceditor.text.parser;

/**
 * Methods are invoked on a <code>Parser</code> to request that it produces
 * output from incoming text.
 * @see Producer
 */
public interface Parser
{
    /**
     * Invoked to parse the specified <code>text</code> and produce output on
     * the specified <code>producer</code>.
     */
    void toAttributedString(String text, int offset, Producer producer);
}
