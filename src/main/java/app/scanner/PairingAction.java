package app.scanner;

import app.identity.ConfigurationException;
import app.identity.DeviceReporter;
import app.identity.ReportTask;
import app.identity.SecurityClient;
import app.identity.ServiceLocator;

import l.n.a.a;

public final class PairingAction extends l.n.b.l_2 implements a<l.i_2> {
    public final String eventName;
    public final ScannerViewModel viewModel;

    public PairingAction(ScannerViewModel viewModel, String eventName) {
        super(0);
        this.viewModel = viewModel;
        this.eventName = eventName;
    }

    @Override
    public l.i_2 a() {
        // The SecurityClient is fetched from its provider each time the action runs.
        final SecurityClient securityClient = this.viewModel.securityManager.get();
        DeviceReporter reporter = null;
        l.n.b.k_2.d("pairingOccurred", "phase");
        final ServiceLocator locator = securityClient.securityComponents.serviceLocator;
        if (locator != null) {
            reporter = locator.lazyInstance.a();
        }
        // With no locator or no reporter this throws, and nothing is reported or launched.
        if (reporter == null) {
            throw new ConfigurationException("app config service must be configured");
        }
        l.n.b.k_2.d("pairingOccurred", "phase");
        // The report is handed to the reporter's executor. LaunchScanner is posted without waiting
        // for the report to finish.
        reporter.executor.execute(new ReportTask(reporter, "pairingOccurred"));
        this.viewModel.pendingEvents.k(new LaunchScanner(this.eventName));
        return l.i_2.a;
    }
}
