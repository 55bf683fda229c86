package app.scan.parser;

public final class LookaheadReader {
    public char current;

    public char lookahead;

    public final l.j.h_2 source;

    public LookaheadReader(l.j.h_2 data) {
        l.n.b.k_2.d(data, "data");
        this.source = data;
        char c = data.hasNext() ? data.a() : '\u0000';
        this.lookahead = c;
        this.current = c;
    }

    public final void advance() {
        this.current = this.lookahead;
        this.lookahead = this.source.hasNext() ? this.source.a() : '\u0000';
    }

    public final boolean isEnd() {
        return this.current == '\u0000';
    }
}
