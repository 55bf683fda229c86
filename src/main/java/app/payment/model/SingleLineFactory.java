/*
 * Shared stateless function that wraps one code line in a RedQualaLinData, with null as the second
 * line.
 */
package app.payment.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SingleLineFactory extends Lambda<QualaLin> implements Function1<String, QualaLin> {

    public static final SingleLineFactory INSTANCE = new SingleLineFactory();

    public SingleLineFactory() {
        super(1);
    }

    public QualaLin invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new RedQualaLinData(it, null);
    }

}
