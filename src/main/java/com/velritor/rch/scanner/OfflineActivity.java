package com.velritor.rch.scanner;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import app.databinding.BindingActivity;
import app.scanner.ConfirmAction;
import app.scanner.databinding.ConfirmBindingBase;

import ch.raiffeisen.mobilescan.R;

import java.util.HashMap;

import l.n.b.k_2;

/**
 * viewModelProvider must be set before bindContent or a back press, both of which throw without
 * it.
 */
public final class OfflineActivity extends BindingActivity {
    public HashMap viewCache;

    public k.a.a<ConfirmAction> viewModelProvider;

    public OfflineActivity() {
        super(R.layout.activity_offline);
    }

    @Override
    public void bindContent(ViewDataBinding viewDataBinding) {
        ConfirmBindingBase confirmBindingBase = (ConfirmBindingBase) viewDataBinding;
        k_2.d(confirmBindingBase, "binding");
        k.a.a<ConfirmAction> aVar = this.viewModelProvider;
        if (aVar == null) {
            k_2.h("viewModelProvider");
            throw null;
        }
        confirmBindingBase.setViewModel(aVar.get());
    }

    public static final Intent newIntent(Context context) {
        k_2.d(context, "context");
        return new Intent(context, OfflineActivity.class);
    }

    /**
     * Back does not leave the screen; the view model shows its connectivity warning instead.
     */
    @Override
    public void onBackPressed() {
        k.a.a<ConfirmAction> aVar = this.viewModelProvider;
        if (aVar != null) {
            aVar.get().showConnectivityWarning();
        } else {
            k_2.h("viewModelProvider");
            throw null;
        }
    }
}
