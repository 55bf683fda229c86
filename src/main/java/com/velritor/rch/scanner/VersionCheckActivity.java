/*
 * Shows the version check screen with a toolbar menu whose info item opens PreferencesActivity.
 * Every time the screen resumes, it asks the view model's security manager to check the app
 * version, passing a StatusObserver that wraps the view model to receive the outcome. Back presses
 * are handed entirely to the view model.
 */
package com.velritor.rch.scanner;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.ViewDataBinding;

import app.scanner.StatusObserver;
import app.scanner.VersionCheckViewModel;
import app.scanner.VersionInfo;
import app.ui.binding2.VersionInfoBaseBinding;
import app.databinding.BindingActivity;

import com.velritor.rch.scanner.R;

import javax.inject.Provider;

public final class VersionCheckActivity extends BindingActivity {

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior; whether the screen closes is left to the view model.
        this.viewModelProvider.get().finishIfNotAllowed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VersionCheckViewModel viewModel = this.viewModelProvider.get();
        boolean handled;
        if (item.getItemId() == R.id.action_info) {
            viewModel.activity.startActivity(new Intent(viewModel.activity, PreferencesActivity.class));
            handled = true;
        } else {
            handled = false;
        }
        // Items other than the info action fall through to the base class.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        VersionCheckViewModel viewModel = this.viewModelProvider.get();
        // Runs on every resume, so the check repeats after returning from preferences or from the
        // background.
        viewModel.securityManager.checkAppVersion(VersionInfo.version, new StatusObserver(viewModel));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.version_check, menu);
        return true;
    }

    public Provider<VersionCheckViewModel> viewModelProvider;

    @Override
    public void onBindingCreated(ViewDataBinding binding) {
        ((VersionInfoBaseBinding) binding).setViewModel(this.viewModelProvider.get());
        // The toolbar is installed once the layout is bound, which lets the menu inflated in
        // onCreateOptionsMenu appear in it.
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
    }

    public VersionCheckActivity() {
        super(R.layout.activity_version_check);
    }

    /**
     * Builds the launch intent, carrying updateRequired as a boolean extra.
     */
    public static final Intent newIntent(Context context, boolean updateRequired) {
        return new Intent(context, VersionCheckActivity.class)
                .putExtra("g37]/FrVqZZ9Z+md,iT{/Nny", updateRequired);
    }
}
