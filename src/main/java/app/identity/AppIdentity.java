package app.identity;

import android.content.Context;

import l.n.b.k_2;

public final class AppIdentity {
    public final Context context;
    public final String label;

    /**
     * label may be null; only context is null-checked.
     */
    public AppIdentity(Context context,
                       String label) {
        k_2.d(context, "context");
        this.context = context;
        this.label = label;
    }

}
