package app.identity;

import l.i_2;

/**
 * Completion action that does nothing; one shared instance.
 */
public final class EmptyCallback extends l.n.b.l_2 implements l.n.a.a<i_2> {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public i_2 a() {
        return i_2.a;
    }

    public EmptyCallback() {
        super(0);
    }
}
