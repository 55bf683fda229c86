/*
 * Wraps the EndToken constructor as a one-argument function, which Tokenizer.readPrefixed calls
 * with the next token index once the end prefix has fully matched.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EndTokenFactory extends FunctionReferenceImpl implements Function1 {
    public static final EndTokenFactory INSTANCE = new EndTokenFactory();

    public EndTokenFactory() {
        super(1, EndToken.class, "<init>", "<init>(I)V", 0);
    }

    @Override
    public EndToken invoke(Object position) {
        // The argument must be a boxed Integer.
        return new EndToken(((Integer) position).intValue());
    }
}
