/*
 * Shows the security alert layout bound to a SecurityAlertHolder taken from the provider. Back and
 * pause both finish the holder's activity, so the alert closes as soon as the user leaves or backs
 * out of it.
 */
package com.velritor.rch.scanner;

import androidx.databinding.ViewDataBinding;

import app.scanner.SecurityAlertHolder;
import app.ui.binding2.CloseBindingBase;
import app.databinding.BindingActivity;

import com.velritor.rch.scanner.R;

import javax.inject.Provider;

public final class SecurityAlertActivity extends BindingActivity {

    @Override
    public void onBackPressed() {
        // Depends on viewModel having been set in onBindingCreated. The default back handling is
        // not called.
        viewModel.activity.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.activity.finish();
    }

    public SecurityAlertActivity() {
        super(R.layout.activity_security_alert);
    }

    public Provider<SecurityAlertHolder> viewModelProvider;

    public SecurityAlertHolder viewModel;

    @Override
    public void onBindingCreated(ViewDataBinding binding) {
        ((CloseBindingBase) binding).setViewModel(this.viewModel = this.viewModelProvider.get());
    }
}
