package com.velritor.rch.scanner;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.databinding.BindingActivity;
import app.scanner.PreferencesPresenter;
import app.ui.binding2.PreferencesBindingBase;

import ch.raiffeisen.mobilescan.R;

import l.n.b.k_2;

/**
 * viewModel is assigned only in bindContent; item selection before that throws.
 */
public final class PreferencesActivity extends BindingActivity {

    public k.a.a<PreferencesPresenter> preferencesViewModel;
    public PreferencesPresenter viewModel;

    public PreferencesActivity() {
        super(R.layout.activity_preferences);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always returns true, so the dialog menu is always shown.
        getMenuInflater().inflate(R.menu.dialog_menu, menu);
        return true;
    }

    /**
     * Only the close item is handled here, by finishing the activity through the presenter; other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        k_2.d(item, "item");
        PreferencesPresenter preferencesPresenter = this.viewModel;
        if (preferencesPresenter == null) {
            k_2.h("viewModel");
            throw null;
        }
        if (preferencesPresenter != null) {
            k_2.d(item, "item");
            if (item.getItemId() != R.id.actionClose) {
                return super.onOptionsItemSelected(item);
            }
            preferencesPresenter.activity.finish();
            return true;
        }
        throw null;
    }

    @Override
    public void bindContent(ViewDataBinding viewDataBinding) {
        PreferencesBindingBase preferencesBindingBase = (PreferencesBindingBase) viewDataBinding;
        k_2.d(preferencesBindingBase, "binding");
        k.a.a<PreferencesPresenter> aVar = this.preferencesViewModel;
        if (aVar == null) {
            k_2.h("preferencesViewModel");
            throw null;
        }
        Object preferencesPresenter = aVar.get();
        k_2.c(preferencesPresenter, "preferencesViewModel.get()");
        // The presenter is kept in viewModel so item selection can reach it after binding.
        preferencesBindingBase.setViewModel(this.viewModel = (PreferencesPresenter) preferencesPresenter);
        w((Toolbar) findViewById(R.id.toolbar));
    }
}
