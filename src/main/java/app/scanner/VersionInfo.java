/*
 * Builds the user agent from a fixed version name, keeping only its first three numeric parts.
 */
package app.scanner;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class VersionInfo {
    public static final Regex versionRegex = new Regex("[0-9]+\\.[0-9]+\\.[0-9]+");
    public static final String version;

    public static final String userAgent() {
        StringBuilder buf = new StringBuilder("ExampleBankApp/");
        buf.append(version);
        return buf.toString();
    }

    static {
        // Keeps only the first three parts of the version name
        MatchResult it = versionRegex.find("2.4.2.45", 0);
        version = (it != null) ? it.getValue() : "";
    }
}
