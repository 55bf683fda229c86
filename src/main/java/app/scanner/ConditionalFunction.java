package app.scanner;

public final class ConditionalFunction extends l.n.b.l_2 implements l.n.a.l_2 {
    public final l.n.a.l_2 predicate;
    public final l.n.a.l_2 transform;

    public ConditionalFunction(l.n.a.l_2 predicate, l.n.a.l_2 transform) {
        super(1);
        this.predicate = predicate;
        this.transform = transform;
    }

    // Keeps applying the transform until the predicate holds for the value.
    @Override
    public Object e(Object o) {
        Result result;
        // The predicate must return a Boolean; a null result fails on unboxing.
        if ((Boolean) predicate.e(o)) {
            result = Result.Companion.success(o);
        }
        else {
            final Result next = (Result) transform.e(o);
            // Ends only when the predicate holds; every round nests another flatMap.
            result = next.flatMap(new ConditionalFunction(predicate, transform));
        }
        return result;
    }
}
