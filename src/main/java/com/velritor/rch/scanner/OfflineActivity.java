/*
 * Screen shown for missing connectivity. It binds a ConfirmAction from the injected provider to
 * its layout, and a back press asks for a connectivity warning instead of leaving the screen.
 */
package com.velritor.rch.scanner;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import app.databinding.BindingActivity;
import app.scanner.ConfirmAction;
import app.ui.binding2.ActionBindingBase;

import com.velritor.rch.scanner.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * viewModelProvider must be set before onBindingCreated or a back press, both of which throw without
 * it.
 */
public final class OfflineActivity extends BindingActivity {
    public HashMap viewCache;

    public javax.inject.Provider<ConfirmAction> viewModelProvider;

    public OfflineActivity() {
        super(R.layout.activity_offline);
    }

    @Override
    public void onBindingCreated(ViewDataBinding viewDataBinding) {
        ActionBindingBase binding = (ActionBindingBase) viewDataBinding;
        Intrinsics.checkNotNullParameter(binding, "binding");
        javax.inject.Provider<ConfirmAction> provider = this.viewModelProvider;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        // The bound object is not stored in a field.
        binding.setViewModel(provider.get());
    }

    /**
     * Builds an explicit intent for this screen; the caller is responsible for starting it.
     */
    public static final Intent newIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new Intent(context, OfflineActivity.class);
    }

    @Override
    public void onBackPressed() {
        javax.inject.Provider<ConfirmAction> provider = this.viewModelProvider;
        if (provider != null) {
            // super.onBackPressed is never called, so back does not close the screen. Because no
            // bound instance is kept, provider.get() is called again here.
            provider.get().showConnectivityWarning();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
    }
}
