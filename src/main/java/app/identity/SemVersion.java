/*
 * Immutable major.minor.patch version whose parts cannot be negative, parsed from a string of
 * three dot-separated digit groups and ordered part by part. VersionData and VersionResultMapper
 * use it to compare an app's version with the required and recommended versions. toString writes
 * the form that parse reads, so its output parses back to an equal value.
 */
package app.identity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class SemVersion {
    public final int major;
    public final int minor;
    public final int patch;

    /**
     * Compares major, then minor, then patch, returning -1, 0 or 1; for example 1.2.3 against
     * 1.3.0 gives -1 at the minor step, and 2.0.0 against 1.9.9 gives 1 at the major step.
     */
    public final int compareTo(SemVersion other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (this.major <= other.major) {
            if (this.major < other.major) {
                return -1;
            }

            if (this.minor <= other.minor) {
                if (this.minor < other.minor) {
                    return -1;
                }

                if (this.patch <= other.patch) {
                    if (this.patch < other.patch) {
                        return -1;
                    }

                    return 0;
                }
            }

            // Reached when the majors are equal and either the minor or, with equal minors, the
            // patch of this version is larger.
            return 1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SemVersion) {
                SemVersion that = (SemVersion)other;
                if (this.major == that.major && this.minor == that.minor && this.patch == that.patch) {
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
        // Combines the parts as (31 * major + minor) * 31 + patch; for example 1.2.3 gives (31 +
        // 2) * 31 + 3 = 1026.
        int result = Integer.hashCode(this.major);
        result = result * 31 + Integer.hashCode(this.minor);
        return result * 31 + Integer.hashCode(this.patch);
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    public SemVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        boolean negative = false;
        // A negative value in any part makes construction fail with IllegalStateException.
        if (this.major < 0 || this.minor < 0 || this.patch < 0) {
            negative = true;
        }

        if (negative) {
            throw new IllegalStateException("version cannot be sub-zero");
        }
    }

    public static final SemVersion EMPTY = null;
    /**
     * The whole string must be three runs of ASCII digits joined by dots, so "1.2" and
     * "1.2.3-beta" are rejected, while "01.02.003" is accepted.
     */
    public static final Regex VERSION_REGEX = new Regex("[0-9]+\\.[0-9]+\\.[0-9]+");

    public static SemVersion parse(String version) {
        Intrinsics.checkNotNullParameter(version, "version");
        if (VERSION_REGEX.matches(version)) {
            List<String> parts = StringsKt.split(version, new String[]{"."}, false, 0);
            // Leading zeros are dropped, so "01.02.003" becomes 1.2.3; a digit group too large for
            // an int, such as "99999999999.0.0", still throws NumberFormatException here.
            return new SemVersion(Integer.parseInt(parts.get(0)), Integer.parseInt(parts.get(1)), Integer.parseInt(parts.get(2)));
        } else {
            throw new IllegalArgumentException("invalid version format: '" + version + '\'');
        }
    }
}
