package app.identity;

import l.i_2;

/**
 * Does nothing; used as the final action of the startup fetch.
 */
public final class EmptyAction extends l.n.b.l_2 implements l.n.a.a<i_2> {
    @Override
    public i_2 a() {
        return i_2.a;
    }

    public EmptyAction() {
        super(0);
    }

    public static final EmptyAction INSTANCE = new EmptyAction();
}
