package app.scan.parser;

import kotlin.collections.CharIterator;
import kotlin.jvm.internal.Intrinsics;

public final class LookaheadReader {
    public char current;

    public char lookahead;

    public final CharIterator source;

    public LookaheadReader(CharIterator data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.source = data;
        char c = data.hasNext() ? data.nextChar() : '\u0000';
        this.lookahead = c;
        this.current = c;
    }

    public final void advance() {
        this.current = this.lookahead;
        this.lookahead = this.source.hasNext() ? this.source.nextChar() : '\u0000';
    }

    public final boolean isEnd() {
        return this.current == '\u0000';
    }
}
