/*
 * Function object that builds an OrangeSlip from one code line and acts as a reference to
 * OrangeSlip's String constructor; INSTANCE is the shared copy.
 */
package app.payment.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CodeLineFactory extends FunctionReferenceImpl implements Function1 {
    public static final CodeLineFactory INSTANCE = new CodeLineFactory();

    @Override
    public OrangeSlip invoke(Object codeLine) {
        Intrinsics.checkNotNullParameter(codeLine, "p1");
        // The cast throws ClassCastException if the argument is not a String.
        return new OrangeSlip((String) codeLine);
    }

    public CodeLineFactory() {
        super(1, OrangeSlip.class, "<init>", "<init>(Ljava/lang/String;)V", 0);
    }
}
