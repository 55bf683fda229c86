/*
 * Builds a SecurityClient with the app's own configuration: two backend services that share one
 * key, with zero and a null service pin, plus further decoded settings. The error handler is
 * passed through unchanged, so a test may give null or a collecting method.
 */
package app.identity;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import app.strings.EncodedStrings;

/** Builds the SecurityClient the way App.onCreate does, from the EncodedStrings ids. */
final class AppClients {
    private AppClients() {
    }

    static SecurityClient securityClient(SecurityClient.ErrorHandler errorHandler) {
        Uri appConfigBase = Uri.parse(EncodedStrings.decode(-144829181566883L));
        Uri cddcBase = Uri.parse(EncodedStrings.decode(-144601548300195L));
        String key = EncodedStrings.decode(-144902196010915L);
        // Both services get the same key; the null fourth argument leaves each without a pin of
        // its own.
        SecurityConfiguration configuration = new SecurityConfiguration(
                new BackendServiceConfiguration(appConfigBase, key, 0L, null, 12),
                new BackendServiceConfiguration(cddcBase, key, 0L, null, 12), 26,
                EncodedStrings.decode(-143021000335267L), EncodedStrings.decode(-143557871247267L), "test");
        return new SecurityClient(RuntimeEnvironment.getApplication(), configuration, null, errorHandler);
    }
}
