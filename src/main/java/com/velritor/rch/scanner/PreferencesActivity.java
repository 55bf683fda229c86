/*
 * Preferences screen. It binds a PreferencesPresenter from the injected provider, sets the toolbar
 * as the action bar, and offers a close item that finishes the screen through the presenter's
 * activity.
 */
package com.velritor.rch.scanner;

import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.ViewDataBinding;

import app.databinding.BindingActivity;
import app.scanner.PreferencesPresenter;
import app.ui.binding2.PreferencesBindingBase;

import com.velritor.rch.scanner.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * viewModel is assigned only in onBindingCreated; item selection before that throws.
 */
public final class PreferencesActivity extends BindingActivity {

    /**
     * Despite its name, this holds the provider and not a view model; onBindingCreated throws if
     * it is still null.
     */
    public javax.inject.Provider<PreferencesPresenter> preferencesViewModel;
    public PreferencesPresenter viewModel;

    public PreferencesActivity() {
        super(R.layout.activity_preferences);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu appears on the toolbar only after onBindingCreated has made it the action bar.
        getMenuInflater().inflate(R.menu.dialog_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        PreferencesPresenter preferencesPresenter = this.viewModel;
        if (preferencesPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (preferencesPresenter != null) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Only the close item is handled; any other item goes to the superclass.
            if (item.getItemId() != R.id.actionClose) {
                return super.onOptionsItemSelected(item);
            }
            // Finishes through the presenter's activity reference rather than by calling finish on
            // this screen directly.
            preferencesPresenter.activity.finish();
            return true;
        }
        throw null;
    }

    @Override
    public void onBindingCreated(ViewDataBinding viewDataBinding) {
        PreferencesBindingBase preferencesBindingBase = (PreferencesBindingBase) viewDataBinding;
        Intrinsics.checkNotNullParameter(preferencesBindingBase, "binding");
        javax.inject.Provider<PreferencesPresenter> provider = this.preferencesViewModel;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesViewModel");
            throw null;
        }
        PreferencesPresenter preferencesPresenter = provider.get();
        Intrinsics.checkNotNullExpressionValue(preferencesPresenter, "preferencesViewModel.get()");
        // The same instance is both stored in viewModel and bound to the layout, so the menu
        // handler and the views share one presenter.
        preferencesBindingBase.setViewModel(this.viewModel = preferencesPresenter);
        setSupportActionBar(findViewById(R.id.toolbar));
    }
}
