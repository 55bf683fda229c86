/*
 * Turns a character iterator into successive chunks of up to four characters, held in one reused
 * StringBuilder.
 */
package app.scanner;

public final class ChunkAppender extends kotlin.jvm.internal.Lambda<CharSequence> implements kotlin.jvm.functions.Function1<Integer, CharSequence> {
    public final StringBuilder builder;
    public final kotlin.collections.CharIterator iterator;

    public ChunkAppender(StringBuilder builder, kotlin.collections.CharIterator iterator) {
        super(1);
        this.builder = builder;
        this.iterator = iterator;
    }

    // Refills the builder with up to the next four characters.
    @Override
    public CharSequence invoke(Integer index) {
        // The index argument is ignored, and the same builder is returned on every call, so the
        // next call overwrites the chunk returned before it. For "abcdef" the calls yield "abcd",
        // then "ef", then an empty builder once the iterator is used up.
        this.builder.setLength(0);
        for (int i = 0; i < 4; i++) {
            if (this.iterator.hasNext()) {
                this.builder.append(this.iterator.nextChar());
            }
        }
        return this.builder;
    }
}
