/*
 * Wraps the SpaceToken constructor as a one-argument function, which Tokenizer.readPrefixed calls
 * with the next token index once the start prefix has fully matched.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SpaceTokenFactory extends FunctionReferenceImpl implements Function1 {
    public static final SpaceTokenFactory INSTANCE = new SpaceTokenFactory();

    public SpaceTokenFactory() {
        super(1, SpaceToken.class, "<init>", "<init>(I)V", 0);
    }

    @Override
    public SpaceToken invoke(Object position) {
        // The argument must be a boxed Integer.
        return new SpaceToken(((Integer) position).intValue());
    }
}
