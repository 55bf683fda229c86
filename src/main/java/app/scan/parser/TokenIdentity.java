/*
 * Identity function on tokens, for use as a tokenMapper when a rule takes the raw Token; it only
 * rejects null, and non-tokens fail the cast.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenIdentity extends Lambda implements Function1 {
    public static final TokenIdentity INSTANCE = new TokenIdentity();

    public TokenIdentity() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        Token it = (Token) value;
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
