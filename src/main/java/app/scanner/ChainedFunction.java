package app.scanner;

public final class ChainedFunction extends l.n.b.l_2 implements l.n.a.l_2 {
    public final Result other;
    public final l.n.a.l_2 function;

    public ChainedFunction(Result other, l.n.a.l_2 function) {
        super(1);
        this.other = other;
        this.function = function;
    }

    @Override
    public Object e(Object o) {
        // The function's Result is combined into other, not the reverse, so order matters.
        return this.other.combine((Result) this.function.e(o));
    }
}
