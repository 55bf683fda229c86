package app.scanner;

public final class IsEmptyPredicate extends l.n.b.j_2 implements l.n.a.l_2<CharSequence, Boolean> {
    public static final IsEmptyPredicate INSTANCE;
    
    static {
        INSTANCE = new IsEmptyPredicate();
    }
    
    public IsEmptyPredicate() {
        super(1, l.s.f_2.class, "isEmpty", "isEmpty(Ljava/lang/CharSequence;)Z", 1);
    }
    
    @Override
    public Boolean e(final CharSequence text) {
        // The cast to String makes any other CharSequence, such as a StringBuilder, throw
        // ClassCastException.
        l.n.b.k_2.d((String) text, "p1");
        return text.length() == 0;
    }
}
