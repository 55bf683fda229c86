package app.scanner;

public final class ChunkAppender extends l.n.b.l_2 implements l.n.a.l_2<Integer, CharSequence> {
    public final StringBuilder builder;
    public final l.j.h_2 iterator;

    public ChunkAppender(StringBuilder builder, l.j.h_2 iterator) {
        super(1);
        this.builder = builder;
        this.iterator = iterator;
    }

    // Refills the builder with up to the next four characters.
    @Override
    public CharSequence e(Integer index) {
        // The same builder is cleared, refilled and returned, so copy a chunk before the next
        // call. The index is ignored.
        this.builder.setLength(0);
        for (int i = 0; i < 4; i++) {
            if (this.iterator.hasNext()) {
                // After the iterator runs out, chunks are shorter than four and then empty.
                this.builder.append(this.iterator.a());
            }
        }
        return this.builder;
    }
}
