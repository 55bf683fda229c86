/*
 * Pair of required and recommended versions read from the app config, with equality, hashing and
 * text form over both. The constructor rejects nulls and a required version above the recommended
 * one, so every instance has required <= recommended. VersionResultMapper tests the required
 * version first.
 */
package app.identity;

import kotlin.jvm.internal.Intrinsics;

public final class VersionData {
    public final SemVersion requiredVersion;
    public final SemVersion recommendedVersion;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VersionData) {
                VersionData that = (VersionData)other;
                if (Intrinsics.areEqual(this.requiredVersion, that.requiredVersion) && Intrinsics.areEqual(this.recommendedVersion, that.recommendedVersion)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        SemVersion required = this.requiredVersion;
        // Combines the versions as 31 * h(required) + h(recommended); for example 1.0.0 (961) and
        // 1.2.0 (1023) give 961 * 31 + 1023 = 30814.
        int result = (required != null ? required.hashCode() : 0) * 31;
        SemVersion recommended = this.recommendedVersion;
        return result + (recommended != null ? recommended.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "VersionData(requiredVersion=" + this.requiredVersion + ", recommendedVersion=" + this.recommendedVersion + ')';
    }

    public VersionData(SemVersion requiredVersion, SemVersion recommendedVersion) {
        Intrinsics.checkNotNullParameter(requiredVersion, "requiredVersion");
        Intrinsics.checkNotNullParameter(recommendedVersion, "recommendedVersion");
        this.requiredVersion = requiredVersion;
        this.recommendedVersion = recommendedVersion;
        // Equal versions are allowed, so 2.0.0 with 2.0.0 passes, while required 2.1.0 with
        // recommended 2.0.0 throws.
        if (this.requiredVersion.compareTo(this.recommendedVersion) > 0) {
            throw new IllegalStateException("recommended version cannot be higher than required version");
        }
    }

    /**
     * Result of comparing an app version with a VersionData, chosen by VersionResultMapper.
     */
    public static enum VersionStatus {
        OLDER_THAN_REQUIRED,
        OLDER_THAN_RECOMMENDED,
        CURRENT;

    }
}
