/*
 * Answers GenericParser's character and word questions for Java: which chars are operators,
 * braces, string or char delimiters and escapes, which chars open, continue and close comments,
 * and which words are reserved or literal, each found in a fixed set or by comparing with one
 * char. The class holds no per-instance state, so no answer depends on earlier calls.
 */
package oracle.ide.ceditor.text.parser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A <code>Parser</code> for Java source: keywords, literal words, strings,
 * chars, <code>//</code> and <code>/* *&#47;</code> comments, and
 * <code>/** *&#47;</code> as javadoc.
 */
public class JavaParser
    extends GenericParser
{
    /**
     * Only listed words count, so "var", "record" and "yield" are not reserved here, and true,
     * false and null go to LITTERALS instead.
     */
    private static final Set<String> RESERVED_WORDS = new HashSet<String>(Arrays.asList(
        "abstract", "assert", "boolean", "break", "byte", "case", "catch",
        "char", "class", "const", "continue", "default", "do", "double",
        "else", "enum", "extends", "final", "finally", "float", "for", "goto",
        "if", "implements", "import", "instanceof", "int", "interface", "long",
        "native", "new", "package", "private", "protected", "public", "return",
        "short", "static", "strictfp", "super", "switch", "synchronized",
        "this", "throw", "throws", "transient", "try", "void", "volatile",
        "while"));

    private static final Set<String> LITTERALS = new HashSet<String>(Arrays.asList(
        "true", "false", "null"));

    /**
     * '@' is in neither this string nor BRACES, so annotations get no operator or brace class from
     * here.
     */
    private static final String OPERATORS = "+-*=<>!&|^%?:;,.~";

    private static final String BRACES = "()[]{}";

    @Override
    protected boolean isLitteral(final String word)
    {
        return LITTERALS.contains(word);
    }

    @Override
    protected boolean isReservedWord(final String word)
    {
        return RESERVED_WORDS.contains(word);
    }

    @Override
    protected boolean isOperator(final char ch)
    {
        // '/' is not an operator here: it may start a comment
        return OPERATORS.indexOf(ch) >= 0;
    }

    @Override
    protected boolean isBrace(final char ch)
    {
        return BRACES.indexOf(ch) >= 0;
    }

    @Override
    protected boolean isStringDelimiter(final char ch)
    {
        return ch == '"';
    }

    @Override
    protected boolean isCharDelimiter(final char ch)
    {
        return ch == '\'';
    }

    @Override
    protected boolean isStartComment(final char ch)
    {
        return ch == '/';
    }

    @Override
    protected boolean isEscapeChar(final char ch)
    {
        return ch == '\\';
    }

    @Override
    protected boolean isIdentifierStart(final char ch)
    {
        return Character.isJavaIdentifierStart(ch);
    }

    @Override
    protected boolean isIdentifierPart(final char ch)
    {
        return Character.isJavaIdentifierPart(ch);
    }

    @Override
    protected boolean isComment2(final char ch)
    {
        return ch == '*';
    }

    @Override
    protected boolean isSpecialComment3(final char ch)
    {
        return ch == '*';
    }

    @Override
    protected boolean isSingleLineComment2(final char ch)
    {
        return ch == '/';
    }

    /**
     * A block comment closes on '*' followed by '/'.
     */
    @Override
    protected boolean isEndComment1(final char ch)
    {
        return ch == '*';
    }

    @Override
    protected boolean isEndComment2(final char ch)
    {
        return ch == '/';
    }

    @Override
    protected boolean isCommentRecursive()
    {
        return false;
    }
}
