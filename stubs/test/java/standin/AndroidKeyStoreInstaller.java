// Part of the Android Keystore stand-in: registers AndroidKeyStoreProvider in every Robolectric
// environment (tests and runs) before the application is created.
package standin;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public final class AndroidKeyStoreInstaller implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
    }
}
