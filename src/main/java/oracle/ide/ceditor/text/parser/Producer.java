package oracle.ide.ceditor.text.parser;

/**
 * Display plugins can implement this class to build a representation
 * of the string in the format that the plugin requires.
 * @see TextAttributeProducer
 */
abstract class Producer
{
    /**
     * HTMLProducer compares these with ==, so callers must pass these exact objects rather than
     * equal strings. TextAttributeProducer looks them up in a HashMap, where equal strings would
     * also match.
     */
    public static final Object ATTRIBUTES_NORMAL = "normal";
    public static final Object ATTRIBUTES_STRING = "string";
    public static final Object ATTRIBUTES_RESERVED_WORD = "reserved";
    public static final Object ATTRIBUTES_CONSTANT = "constant";
    public static final Object ATTRIBUTES_SINGLE_LINE_COMMENT = "slc";
    public static final Object ATTRIBUTES_COMMENT = "comment";
    public static final Object ATTRIBUTES_JAVADOC = "javadoc";
    public static final Object ATTRIBUTES_CHAR = "char";
    public static final Object ATTRIBUTES_BRACE = "brace";
    public static final Object ATTRIBUTES_IDENTIFIER = "identifier";
    public static final Object ATTRIBUTES_OPERATOR = "operator";
    public static final Object ATTRIBUTES_TAGNAME = "tagname";

    /**
     * Adds attributes type to the producer. The <code>attributes</code> for
     * each range will be one of the following values:
     * <code>ATTRIBUTES_NORMAL</code>,
     * <code>ATTRIBUTES_STRING</code>, <code>ATTRIBUTES_CHAR</code>,
     * <code>ATTRIBUTES_RESERVED_WORD</code>, <code>ATTRIBUTES_CONSTANT</code>,
     * <code>ATTRIBUTES_SINGLE_LINE_COMMENT</code>, <code>ATTRIBUTES_COMMENT</code>,
     * <code>ATTRIBUTES_JAVADOC</code>, <code>ATTRIBUTES_BRACE</code>,
     * <code>ATTRIBUTES_IDENTIFIER</code>, <code>ATTRIBUTES_OPERATOR</code>,
     * <code>ATTRIBUTES_TAGNAME</code>.
     * @param attributes The type of token markup to add.
     * @param start The first character within a group of parsed tokens.
     * @param end The offset just past the last character within a group of parsed tokens.
     */
    public abstract void addAttributes(Object attributes, int start, int end);
}
