/*
 * Splits the reader's characters into tokens, one per line, numbering them from 1. Each call to
 * next advances the shared LookaheadReader from the last consumed character through one line and
 * leaves current on that line's final character, so calls must alternate with hasNext and never
 * rewind. A line that starts with the start prefix at token 1, or the end prefix at token 31,
 * becomes a SpaceToken or EndToken; every other line becomes a TextToken.
 */
package app.scan.parser;

import app.payment.model.Either;
import app.payment.model.Left;
import app.payment.model.Right;

import java.util.Iterator;
import kotlin.collections.CharIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.text.StringsKt;

public final class Tokenizer implements Iterator<Token>, KMappedMarker {
    /**
     * Index of the next token, starting at 1; it becomes each token's position and decides where
     * the two prefixes are recognised.
     */
    public int nextIndex = 1;
    public final LookaheadReader state;

    public Tokenizer(LookaheadReader state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
    }

    public final boolean startsWithPrefix(String prefix) {
        // Compares only the first two characters of prefix; readPrefixed checks the rest.
        if (this.state.current == prefix.charAt(0)) {
            if (this.state.lookahead == prefix.charAt(1)) {
                return true;
            }
        }
        return false;
    }

    public final Either<StringBuffer, Token> readPrefixed(String prefix, Function1<? super Integer, ? extends Token> factory) {
        int hasLookahead;
        // Steps over the two characters startsWithPrefix already matched, leaving current on the
        // third.
        this.state.advance();
        this.state.advance();
        // The buffer starts with those two characters, so a failed match can hand them back as
        // ordinary text.
        StringBuffer stringBuffer = new StringBuffer(StringsKt.take(prefix, 2));
        CharIterator it = StringsKt.iterator(StringsKt.drop(prefix, 2));
        while (true) {
            hasLookahead = 1;
            if (!it.hasNext() || it.nextChar() != this.state.current) {
                break;
            }
            stringBuffer.append(this.state.current);
            // With no character after the current one there is nothing to advance onto.
            if (this.state.lookahead == 0) {
                hasLookahead = 0;
            }
            // Stops short of a line break or the end, so the single advance after the loop lands
            // on the break; e.g. for "SPC\r\n", current stays on 'C' and the next advance moves
            // onto '\r'.
            if (hasLookahead != 0 && !StringsKt.contains("\r\n", this.state.lookahead, false)) {
                this.state.advance();
            }
        }
        // A buffer shorter than the prefix means the line did not match.
        if (stringBuffer.length() != prefix.length()) {
            return new Left(stringBuffer);
        }
        // Moves onto the line break and consumes CRLF as one unit, so the next call starts on the
        // following line.
        this.state.advance();
        if (this.state.current == "\r\n".charAt(0)) {
            if (this.state.lookahead == "\r\n".charAt(1)) {
                this.state.advance();
            }
        }
        // The prefix token takes the current index and the counter moves on, as for text tokens.
        return new Right(factory.invoke(Integer.valueOf(this.nextIndex++)));
    }

    @Override
    public boolean hasNext() {
        // Empty input makes current '\0' from construction, so hasNext is false at once.
        return !this.state.isEnd();
    }

    @Override
    public Token next() {
        try {
            StringBuilder buffer = new StringBuilder();
            do {
                // Each pass starts by moving onto the first unread character; the previous token
                // left current on its last consumed one, such as the final line-break character.
                this.state.advance();
                // Characters outside CharRanges are skipped without ending the token; e.g. a
                // combining accent U+0301 disappears from the text.
                if (CharRanges.isAllowedChar(this.state.current)) {
                    if (!StringsKt.contains("\r\n", this.state.current, false)) {
                        // The end prefix is tested only at the start of token 31 and the start
                        // prefix only at the start of token 1; anywhere else those letters are
                        // plain text.
                        if (this.nextIndex == 31 && buffer.length() == 0 && startsWithPrefix("EPD")) {
                            Either endPrefix = readPrefixed("EPD", EndTokenFactory.INSTANCE);
                            if (endPrefix instanceof Left) {
                                // On a partial match the characters read so far become the start
                                // of an ordinary text token.
                                buffer.append((StringBuffer) ((Left) endPrefix).value);
                            } else if (endPrefix instanceof Right) {
                                return (Token) ((Right) endPrefix).value;
                            }
                        } else if (this.nextIndex != 1 || buffer.length() != 0 || !startsWithPrefix("SPC")) {
                            // Ends the token when no character follows or the input has ended;
                            // e.g. a last line "AB" without a break sees 'B' with lookahead '\0',
                            // appends it and returns "AB". At end of input current is '\0', which
                            // CharRanges accepts, so a trailing line break yields one final, empty
                            // TextToken.
                            if (!(this.state.lookahead != 0) || this.state.isEnd()) {
                                if (!this.state.isEnd()) {
                                    buffer.append(this.state.current);
                                    // Moves current to '\0' so hasNext turns false after this
                                    // token.
                                    this.state.advance();
                                }
                                String text = buffer.toString();
                                Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
                                int index = this.nextIndex;
                                this.nextIndex = index + 1;
                                return new TextToken(text, index);
                            }
                            buffer.append(this.state.current);
                        } else {
                            Either spacePrefix = readPrefixed("SPC", SpaceTokenFactory.INSTANCE);
                            if (spacePrefix instanceof Left) {
                                buffer.append((StringBuffer) ((Left) spacePrefix).value);
                            } else if (spacePrefix instanceof Right) {
                                return (Token) ((Right) spacePrefix).value;
                            }
                        }
                    } else {
                        // A lone CR or LF ends the line; a CR followed by LF is consumed as one
                        // break so no empty token appears between them, while "\n\n" does produce
                        // an empty token.
                        if (this.state.current == "\r\n".charAt(0)) {
                            if (this.state.lookahead == "\r\n".charAt(1)) {
                                this.state.advance();
                            }
                        }
                        String text = buffer.toString();
                        Intrinsics.checkNotNullExpressionValue(text, "buffer.toString()");
                        int index = this.nextIndex;
                        this.nextIndex = index + 1;
                        return new TextToken(text, index);
                    }
                }
            } while (!this.state.isEnd());
            // Reachable only when a partial prefix match runs into the end of input, since every
            // other path returns or leaves current on a non-end character.
            throw new TrailingGarbageException();
        } catch (Throwable throwable) {
            // TrailingGarbageException is checked, so it and any other throwable go through
            // rethrow, which lets next keep Iterator's signature; the returned type lets the call
            // stand after throw.
            throw rethrow(throwable);
        }
    }

	@Override
	public void remove() 
	{
		// Tokens are read-only, so removal is refused.
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to the type variable is unchecked, so the original throwable is thrown
		// unchanged, checked or not.
		throw (T) thrown;
	}
	
}
