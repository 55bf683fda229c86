/*
 * A singleton function reference to the Kotlin isEmpty check on CharSequence. It can be passed
 * wherever a one-argument predicate is expected.
 */
package app.scanner;

public final class IsEmptyPredicate extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public static final IsEmptyPredicate INSTANCE;
    
    static {
        INSTANCE = new IsEmptyPredicate();
    }
    
    public IsEmptyPredicate() {
        super(1, kotlin.text.StringsKt.class, "isEmpty", "isEmpty(Ljava/lang/CharSequence;)Z", 1);
    }
    
    @Override
    public Boolean invoke(final Object text) {
        // Any CharSequence is accepted, such as a String or a StringBuilder.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((CharSequence) text, "p1");
        // This returns true only for length zero: "" gives true and " " gives false. An argument
        // that is not a CharSequence fails the cast.
        return ((CharSequence) text).length() == 0;
    }
}
