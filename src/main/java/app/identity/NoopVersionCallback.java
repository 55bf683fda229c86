/*
 * Shared success callback that ignores the VersionData it receives but still rejects null;
 * AppVersionChecker's constructor uses it so that its first fetch only refreshes currentVersion.
 */
package app.identity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoopVersionCallback extends Lambda<Unit> implements Function1<VersionData, Unit> {
    @Override
    public final Unit invoke(VersionData it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    public NoopVersionCallback() {
        super(1);
    }

    public static final NoopVersionCallback INSTANCE = new NoopVersionCallback();
}
