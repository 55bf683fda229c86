package app.identity;

import l.i_2;
import l.n.b.k_2;

/**
 * Success callback that discards the data; one shared instance.
 */
public final class NoopVersionCallback extends l.n.b.l_2 implements l.n.a.l_2<VersionData, i_2> {
    @Override
    public final i_2 e(VersionData it) {
        k_2.d(it, "it");
        return i_2.a;
    }

    public NoopVersionCallback() {
        super(1);
    }

    public static final NoopVersionCallback INSTANCE = new NoopVersionCallback();
}
