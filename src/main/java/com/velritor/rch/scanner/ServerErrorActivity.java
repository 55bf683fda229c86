package com.velritor.rch.scanner;

import androidx.databinding.ViewDataBinding;

import app.scanner.ServerErrorViewModel;
import app.ui.binding2.DialogBindingBase;
import app.databinding.BindingActivity;

import com.velritor.rch.scanner.R;

import javax.inject.Provider;

public final class ServerErrorActivity extends BindingActivity {

    /**
     * Has to be set before the binding is created, because onBindingCreated calls get on it
     * directly.
     */
    public Provider<ServerErrorViewModel> viewModelProvider;

    @Override
    public void onBindingCreated(ViewDataBinding binding) {
        ((DialogBindingBase) binding).setViewModel(this.viewModelProvider.get());
    }

    public ServerErrorActivity() {
        super(R.layout.activity_server_error);
    }
}
