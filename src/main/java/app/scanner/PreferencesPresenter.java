/*
 * Holds the preferences activity and a display version string derived from a fixed version
 * literal.
 */
package app.scanner;

import com.velritor.rch.scanner.PreferencesActivity;

public final class PreferencesPresenter {
    public final PreferencesActivity activity;
    public final String versionName;

    public PreferencesPresenter(final PreferencesActivity activity) {
        // Version without its leading component.
        this.versionName = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.drop(kotlin.text.StringsKt.split("2.4.2.45", new String[] { "." }, false, 0), 1), ".", "", "", -1, "...", null);
        this.activity = activity;
    }
}
