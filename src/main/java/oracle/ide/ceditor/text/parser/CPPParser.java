/*
 * Adapts JavaParser to C++ by replacing its word sets and identifier rules, while keeping the
 * operators, braces, string and char delimiters, escapes and comment markers it inherits.
 */
package oracle.ide.ceditor.text.parser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A <code>Parser</code> for C++ source. Its punctuation, strings, chars and
 * comments are those of Java, less javadoc; its words are its own.
 */
public class CPPParser
    extends JavaParser
{
    /**
     * The alternative operator spellings such as "and", "not_eq" and "xor" are classed as reserved
     * words, so they count as keywords.
     */
    private static final Set<String> RESERVED_WORDS = new HashSet<String>(Arrays.asList(
        "alignas", "alignof", "and", "and_eq", "asm", "auto", "bitand",
        "bitor", "bool", "break", "case", "catch", "char", "char8_t",
        "char16_t", "char32_t", "class", "compl", "concept", "const",
        "consteval", "constexpr", "constinit", "const_cast", "continue",
        "co_await", "co_return", "co_yield", "decltype", "default", "delete",
        "do", "double", "dynamic_cast", "else", "enum", "explicit", "export",
        "extern", "float", "for", "friend", "goto", "if", "inline", "int",
        "long", "mutable", "namespace", "new", "noexcept", "not", "not_eq",
        "operator", "or", "or_eq", "private", "protected", "public",
        "register", "reinterpret_cast", "requires", "return", "short",
        "signed", "sizeof", "static", "static_assert", "static_cast",
        "struct", "switch", "template", "this", "thread_local", "throw",
        "try", "typedef", "typeid", "typename", "union", "unsigned", "using",
        "virtual", "void", "volatile", "wchar_t", "while", "xor", "xor_eq"));

    private static final Set<String> LITTERALS = new HashSet<String>(Arrays.asList(
        "true", "false", "nullptr", "NULL"));

    /**
     * JavaParser's versions read its own private sets, which these same-named fields don't
     * replace; without these overrides C++ words would be checked against Java's lists.
     */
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
    protected boolean isIdentifierStart(final char ch)
    {
        // Unlike Character.isJavaIdentifierStart, this rejects '$', so "$x" does not start an
        // identifier.
        return Character.isLetter(ch) || (ch == '_');
    }

    @Override
    protected boolean isIdentifierPart(final char ch)
    {
        return Character.isLetterOrDigit(ch) || (ch == '_');
    }

    @Override
    protected boolean isSpecialComment3(final char ch)
    {
        // Answering false keeps a third '*' after the comment opener from making the comment
        // special.
        return false;
    }
}
