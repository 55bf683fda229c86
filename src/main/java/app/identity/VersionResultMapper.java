/*
 * Success callback that compares the fetched VersionData with a fixed app version and passes the
 * resulting VersionStatus to the caller's onSuccess.
 */
package app.identity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VersionResultMapper extends Lambda<Unit> implements Function1<VersionData, Unit> {
    public final Function1 onSuccess;
    public final SemVersion appVersion;

    @Override
    public Unit invoke(VersionData versionData) {
        Intrinsics.checkNotNullParameter(versionData, "versionData");
        SemVersion version = this.appVersion;
        Intrinsics.checkNotNullParameter(version, "version");
        VersionData.VersionStatus status;
        // The required version is tested first, then the recommended one; with required 1.0.0 and
        // recommended 1.2.0, app 0.9.0 gives OLDER_THAN_REQUIRED, 1.1.5 gives
        // OLDER_THAN_RECOMMENDED, and 1.2.0 or higher gives CURRENT.
        if (version.compareTo(versionData.requiredVersion) < 0) {
            status = VersionData.VersionStatus.OLDER_THAN_REQUIRED;
        } else if (version.compareTo(versionData.recommendedVersion) < 0) {
            status = VersionData.VersionStatus.OLDER_THAN_RECOMMENDED;
        } else {
            status = VersionData.VersionStatus.CURRENT;
        }

        this.onSuccess.invoke(status);
        return Unit.INSTANCE;
    }

    public VersionResultMapper(Function1 onSuccess, SemVersion appVersion) {
        super(1);
        this.onSuccess = onSuccess;
        this.appVersion = appVersion;
    }
}
