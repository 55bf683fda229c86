/*
 * Shows the QR-not-recognized layout and, once the binding is created, sets the controller field
 * on it as state. Nothing in this class assigns controller, so whatever value was set beforehand
 * is passed on.
 */
package com.velritor.rch.scanner.lib.api.activities;

import app.databinding.BindingActivity;
import app.payment.slip.scan.QrCodeNotRecognizedController;
import app.scanner.binding.R;
import app.ui.binding.QualaLinBinding;

public final class QrCodeNotRecognizedActivity extends BindingActivity<QualaLinBinding> {
    public QrCodeNotRecognizedActivity() {
        super(R.layout.activity_qr_code_not_recognized);
    }

    public QrCodeNotRecognizedController controller;

    @Override
    public void onBindingCreated(QualaLinBinding binding) {
        binding.setState(this.controller);
    }

}
