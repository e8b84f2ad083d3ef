/*
 * Classifies text for syntax highlighting with a character-driven state machine. Each token is
 * reported to a Producer as a half-open [start, end) range with an attribute constant. Subclasses
 * define the language through the abstract character and word tests, which the switch consults to
 * enter and leave the word, string, char and comment states. lastpos holds where the current token
 * began, and several branches step pos back so the character that ended a token is read again in
 * STATE_NORMAL. Tokens still open when the text runs out are reported up to len, and the state is
 * kept in a field between calls.
 */
package oracle.ide.ceditor.text.parser;

/**
 * A simple parser for Java like formated identifiers.
 */
abstract class GenericParser
    implements Parser
{
    /**
     * STATE_SLASH follows a first comment character; STATE_COMMENT_1 follows the second character
     * of a block comment opener, where the javadoc check is made.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_STRING = 1;
    private static final int STATE_WORD = 2;
    private static final int STATE_SLASH = 3;
    private static final int STATE_SINGLE_LINE_COMMENT = 4;
    private static final int STATE_COMMENT_1 = 5;
    private static final int STATE_COMMENT = 6;
    private static final int STATE_JAVADOC = 7;
    private static final int STATE_CHAR = 8;

    /**
     * Never reset, so a call that ends inside a word, string, char or comment begins the next call
     * in that same state, with the token counted from offset 0.
     */
    private int _state;

    /**
     * Reserved words are tested before literals, so a word that both tests accept is reported as a
     * reserved word.
     */
    protected abstract boolean isLitteral(final String word);

    protected abstract boolean isReservedWord(final String word);

    protected abstract boolean isOperator(final char ch);

    protected abstract boolean isBrace(final char ch);

    protected abstract boolean isStringDelimiter(final char ch);

    protected abstract boolean isCharDelimiter(final char ch);

    /**
     * Comment delimiters are read one character at a time: isStartComment opens, then
     * isSingleLineComment2 or isComment2 must follow, isSpecialComment3 as the next character
     * marks javadoc, and a block ends when isEndComment1 is directly followed by isEndComment2.
     */
    protected abstract boolean isStartComment(final char ch);

    protected abstract boolean isEscapeChar(final char ch);

    protected abstract boolean isIdentifierStart(final char ch);

    protected abstract boolean isIdentifierPart(final char ch);

    protected abstract boolean isComment2(final char ch);

    protected abstract boolean isSpecialComment3(final char ch);

    protected abstract boolean isSingleLineComment2(final char ch);

    protected abstract boolean isEndComment1(final char ch);

    protected abstract boolean isEndComment2(final char ch);

    protected abstract boolean isCommentRecursive();

    @Override
    public void toAttributedString(final String code,
                                   final int     len,
                                   Producer      p)
    {
        // Start of the token in progress; set on each character seen in STATE_NORMAL and moved
        // past each newline inside block comments.
        int lastpos = 0;

        // Only the first len characters are scanned, so code must be at least len long.
        for (int pos = 0; pos < len; pos++)
        {
            final char ch = code.charAt(pos);

            switch (_state)
            {
                case STATE_NORMAL:
                {
                    // Every token begins here, so lastpos is its first character, including an
                    // opening quote or comment character; characters that no test accepts are
                    // skipped without a range.
                    lastpos = pos;

                    // Start of a new token
                    if (isIdentifierStart(ch))
                    {
                        _state = STATE_WORD;
                    }
                    else if (isOperator(ch))
                    {
                        addAttributes(p, Producer.ATTRIBUTES_OPERATOR, pos, pos + 1);
                    }
                    else if (isBrace(ch))
                    {
                        addAttributes(p, Producer.ATTRIBUTES_BRACE, pos, pos + 1);
                    }
                    else if (isStringDelimiter(ch))
                    {
                        _state = STATE_STRING;
                    }
                    else if (isCharDelimiter(ch))
                    {
                        _state = STATE_CHAR;
                    }
                    else if (isStartComment(ch))
                    {
                        _state = STATE_SLASH;
                    }

                    break;
                }

                case STATE_WORD:
                {
                    // The word ends at the first character that is not an identifier part, and
                    // that character is not included in it.
                    if (!isIdentifierPart(ch))
                    {
                        // Add the attribute for this word
                        if (p != null)
                        {
                            // The substring is only built when there is a producer to receive it.
                            final String word = code.substring(lastpos, pos);

                            if (isReservedWord(word))
                            {
                                addAttributes(p, Producer.ATTRIBUTES_RESERVED_WORD, lastpos, pos);
                            }
                            else if (isLitteral(word))
                            {
                                addAttributes(p, Producer.ATTRIBUTES_CONSTANT, lastpos, pos);
                            }
                            else
                            {
                                addAttributes(p, Producer.ATTRIBUTES_IDENTIFIER, lastpos, pos);
                            }
                        }

                        // Step back so the loop's pos++ revisits the terminating character in
                        // STATE_NORMAL; e.g. in "a+b" the '+' ends "a" as [0, 1) and is then
                        // reported as an operator if isOperator accepts it.
                        pos--;

                        _state = STATE_NORMAL;
                    }

                    break;
                }

                case STATE_STRING:
                {
                    // The range runs from the opening delimiter through the closing one; e.g. a
                    // four-character string at offset 0 with two letters inside gives [0, 4).
                    if (isStringDelimiter(ch))
                    {
                        addAttributes(p, Producer.ATTRIBUTES_STRING, lastpos, pos + 1);

                        _state = STATE_NORMAL;
                    }
                    else if (isEscapeChar(ch))
                    {
                        // Skip the next char if it's not the end of line
                        if (pos + 1 < len)
                        {
                            // Skipping the escaped character keeps an escaped delimiter from
                            // closing the string; an escape as the last scanned character leaves
                            // the string open.
                            pos++;
                        }
                    }

                    break;
                }

                case STATE_CHAR:
                {
                    if (isCharDelimiter(ch))
                    {
                        // Same scheme as strings, using the char delimiter; the range covers both
                        // delimiters.
                        addAttributes(p, Producer.ATTRIBUTES_CHAR, lastpos, pos + 1);

                        _state = STATE_NORMAL;
                    }
                    else if (isEscapeChar(ch))
                    {
                        // Skip the next char if it's not the end of line
                        if (pos + 1 < len)
                        {
                            pos++;
                        }
                    }

                    break;
                }

                case STATE_SLASH:
                {
                    // The character after the first comment character decides: a single-line
                    // comment, a block comment, or else the first character stood alone.
                    if (isSingleLineComment2(ch))
                    {
                        _state = STATE_SINGLE_LINE_COMMENT;
                    }
                    else if (isComment2(ch))
                    {
                        _state = STATE_COMMENT_1;
                    }
                    else
                    {
                        if (pos > 0)
                        {
                            addAttributes(p, Producer.ATTRIBUTES_OPERATOR, lastpos, pos - 1);
                        }

                        // Step back so the current character is read again in STATE_NORMAL as the
                        // start of a new token.
                        pos--;
                        _state = STATE_NORMAL;
                    }

                    break;
                }

                case STATE_SINGLE_LINE_COMMENT:
                {
                    if ((ch == '\r') || (ch == '\n'))
                    {
                        // The range ends before the line break, which is then reread in
                        // STATE_NORMAL; without a line break the comment is reported by the flush
                        // after the loop.
                        addAttributes(p, Producer.ATTRIBUTES_SINGLE_LINE_COMMENT, lastpos, pos);

                        pos--;
                        _state = STATE_NORMAL;
                    }

                    break;
                }

                case STATE_COMMENT_1:
                {
                    if (isSpecialComment3(ch) && !((pos + 1 < len) && isEndComment2(code.charAt(pos + 1))))
                    {
                        _state = STATE_JAVADOC;
                    }
                    else
                    {
                        // Not a javadoc: the comment state reads this char,
                        // be it a new line or the end of an empty comment
                        pos--;
                        _state = STATE_COMMENT;
                    }

                    break;
                }

                case STATE_COMMENT:
                {
                    // Closing needs both end characters; an end character as the last scanned one
                    // leaves the comment open for the flush after the loop.
                    if (isEndComment1(ch))
                    {
                        if (pos + 1 < len)
                        {
                            if (isEndComment2(code.charAt(pos + 1)))
                            {
                                // Consumes the second end character so the range [lastpos, pos +
                                // 1) includes the whole closing delimiter.
                                pos++;
                                addAttributes(p, Producer.ATTRIBUTES_COMMENT, lastpos, pos + 1);

                                _state = STATE_NORMAL;
                            }
                        }
                    }
                    else
                    {
                        // We change the line attributes at each new line in case
                        // of a multiline comment
                        if (ch == '\n')
                        {
                            // Each line of a block comment gets its own range ending before the
                            // newline, then a zero-length normal range at the newline; the newline
                            // itself falls between ranges and the next range starts on the
                            // following line.
                            addAttributes(p, Producer.ATTRIBUTES_COMMENT, lastpos, pos);
                            addAttributes(p, Producer.ATTRIBUTES_NORMAL, pos, pos);
                            lastpos = pos + 1;
                        }
                    }

                    break;
                }

                case STATE_JAVADOC:
                {
                    // Same closing and per-line scheme as STATE_COMMENT, reported with the javadoc
                    // attribute.
                    if (isEndComment1(ch))
                    {
                        if (pos + 1 < len)
                        {
                            if (isEndComment2(code.charAt(pos + 1)))
                            {
                                pos++;
                                addAttributes(p, Producer.ATTRIBUTES_JAVADOC, lastpos, pos + 1);

                                _state = STATE_NORMAL;
                            }
                        }
                    }
                    else
                    {
                        // We change the line attributes at each new line in case
                        // of a multiline comment
                        if (ch == '\n')
                        {
                            addAttributes(p, Producer.ATTRIBUTES_JAVADOC, lastpos, pos);
                            addAttributes(p, Producer.ATTRIBUTES_NORMAL, pos, pos);
                            lastpos = pos + 1;
                        }
                    }

                    break;
                }
            }
        }

        // Send the end of the string to the parser so that it can parse
        // incomplete identifiers
        if (lastpos < len)
        {
            // STATE_NORMAL and STATE_SLASH have no case here, so a trailing lone first comment
            // character gets no range.
            switch (_state)
            {
                case STATE_WORD:
                {
                    final String word = code.substring(lastpos, len);

                    if (isReservedWord(word))
                    {
                        addAttributes(p, Producer.ATTRIBUTES_RESERVED_WORD, lastpos, len);
                    }
                    else if (isLitteral(word))
                    {
                        addAttributes(p, Producer.ATTRIBUTES_CONSTANT, lastpos, len);
                    }
                    else
                    {
                        addAttributes(p, Producer.ATTRIBUTES_IDENTIFIER, lastpos, len);
                    }

                    break;
                }

                case STATE_SINGLE_LINE_COMMENT:
                {
                    addAttributes(p, Producer.ATTRIBUTES_SINGLE_LINE_COMMENT, lastpos, len);

                    break;
                }

                // A block comment cut off right after its opener counts as a plain comment.
                case STATE_COMMENT_1:
                case STATE_COMMENT:
                {
                    addAttributes(p, Producer.ATTRIBUTES_COMMENT, lastpos, len);

                    break;
                }

                case STATE_JAVADOC:
                {
                    addAttributes(p, Producer.ATTRIBUTES_JAVADOC, lastpos, len);

                    break;
                }

                case STATE_STRING:
                {
                    addAttributes(p, Producer.ATTRIBUTES_STRING, lastpos, len);

                    break;
                }

                case STATE_CHAR:
                {
                    addAttributes(p, Producer.ATTRIBUTES_CHAR, lastpos, len);

                    break;
                }
            }
        }
    }

    private void addAttributes(final Producer producer,
                               final Object   attributes,
                               final int      start,
                               final int      end)
    {
        // Lets the whole scan run with a null producer, which then only updates _state.
        if (producer != null)
        {
            producer.addAttributes(attributes, start, end);
        }
    }
}
