package app.identity;

import l.i_2;
import l.n.b.k_2;

public final class VersionResultMapper extends l.n.b.l_2 implements l.n.a.l_2<VersionData, i_2> {
    public final l.n.a.l_2 onSuccess;
    public final SemVersion appVersion;

    @Override
    public i_2 e(VersionData versionData) {
        k_2.d(versionData, "versionData");
        l.n.a.l_2 callback = this.onSuccess;
        SemVersion version = this.appVersion;
        k_2.d(version, "version");
        VersionData.VersionStatus status;
        // Required is checked first; with required 1.2.0 and recommended 1.4.0, app 1.1.0 is
        // OLDER_THAN_REQUIRED, 1.3.5 is OLDER_THAN_RECOMMENDED and 1.4.0 is CURRENT.
        if (version.compareTo(versionData.requiredVersion) < 0) {
            status = VersionData.VersionStatus.OLDER_THAN_REQUIRED;
        } else if (version.compareTo(versionData.recommendedVersion) < 0) {
            status = VersionData.VersionStatus.OLDER_THAN_RECOMMENDED;
        } else {
            status = VersionData.VersionStatus.CURRENT;
        }

        callback.e(status);
        return i_2.a;
    }

    public VersionResultMapper(l.n.a.l_2 onSuccess, SemVersion appVersion) {
        super(1);
        this.onSuccess = onSuccess;
        this.appVersion = appVersion;
    }
}
