/*
 * Turns a string function into a token transform. It applies the function to the token's text and
 * builds a new token at the same position, so the input token is left as it was.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MappedValueRule extends Lambda<TextToken> implements Function1<TextToken, TextToken> {

    public final Function1 transform;

    public MappedValueRule(Function1 transform) {
        super(1);
        this.transform = transform;
    }

    @Override
    public TextToken invoke(TextToken textToken) {
        Intrinsics.checkNotNullParameter(textToken, "it");
        // A null transform is caught here on each call, not at construction.
        Intrinsics.checkNotNullParameter(this.transform, "f");
        return new TextToken((String) this.transform.invoke(textToken.text), textToken.position);
    }
}
