/*
 * A no-argument action that reports a pairingOccurred phase through the device reporter reached
 * from the SecurityClient. After that it posts a LaunchScanner event carrying eventName to the
 * view model's pendingEvents.
 */
package app.scanner;

import app.identity.ConfigurationException;
import app.identity.DeviceReporter;
import app.identity.ReportTask;
import app.identity.SecurityClient;
import app.identity.ServiceLocator;

import kotlin.jvm.functions.Function0;

public final class PairingAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public final String eventName;
    public final ScannerViewModel viewModel;

    public PairingAction(ScannerViewModel viewModel, String eventName) {
        super(0);
        this.viewModel = viewModel;
        this.eventName = eventName;
    }

    @Override
    public kotlin.Unit invoke() {
        // A SecurityClient is fetched from the provider on every run instead of being kept in a
        // field.
        final SecurityClient securityClient = this.viewModel.securityManager.get();
        DeviceReporter reporter = null;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("pairingOccurred", "phase");
        final ServiceLocator locator = securityClient.securityComponents.cddcService;
        if (locator != null) {
            reporter = locator.lazyInstance.get();
        }
        // A missing service locator and a locator whose lazyInstance yields null both end here
        // with ConfigurationException, before anything is reported or posted.
        if (reporter == null) {
            throw new ConfigurationException("app config service must be configured");
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("pairingOccurred", "phase");
        // The report runs later on the reporter's executor, so the LaunchScanner event below is
        // posted without waiting for the report to finish.
        reporter.executor.execute(new ReportTask(reporter, "pairingOccurred"));
        this.viewModel.pendingEvents.setValue(new LaunchScanner(this.eventName));
        return kotlin.Unit.INSTANCE;
    }
}
