/*
 * Holds an Android Context, which must not be null, together with a label string that may be null.
 */
package app.identity;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppIdentity {
    public final Context context;
    public final String label;

    public AppIdentity(Context context,
                       String label) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.label = label;
    }

}
