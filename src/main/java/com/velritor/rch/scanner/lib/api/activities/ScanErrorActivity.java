/*
 * Shows the scan error layout and binds it to a router taken from routerProvider when the binding
 * is created. Each call of onBindingCreated makes a fresh get() call.
 */
package com.velritor.rch.scanner.lib.api.activities;

import app.databinding.BindingActivity;
import app.payment.slip.scan.ActivityRouter;
import app.scanner.binding.R;
import app.ui.binding.SummaryBinding;

import javax.inject.Provider;

public final class ScanErrorActivity extends BindingActivity<SummaryBinding> {

    public ScanErrorActivity() {
        super(R.layout.activity_scan_error);
    }

    public Provider<ActivityRouter> routerProvider;

    @Override
    public void onBindingCreated(SummaryBinding binding) {
        binding.setState(this.routerProvider.get());
    }

}
