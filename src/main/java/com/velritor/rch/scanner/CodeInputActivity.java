package com.velritor.rch.scanner;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import app.databinding.BindingActivity;
import app.scanner.CameraSetupTask;
import app.scanner.CodeInputLifecycleOwner;
import app.scanner.RatingDialogViewModel;
import app.scanner.ScanResultObserver;
import app.scanner.ScanViewModel;
import app.scanner.ScannerViewModel;
import app.scanner.databinding.RatingDialogBinding;
import app.ui.binding2.ScanBindingBase;

import b.d.b.d.i0.h_2;

import ch.raiffeisen.mobilescan.R;

import h.n.f_2;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import l.n.b.g_2;
import l.n.b.k_2;

/**
 * Camera scanning screen; viewModelProvider must be set before bindContent, and the menu callbacks
 * throw until viewModel is bound.
 */
public final class CodeInputActivity extends BindingActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Matches one or more ASCII digits and nothing else; an empty string does not match.
     */
    public static final l.s.e numericPattern = new l.s.e("^[0-9]+$");

    public k.a.a<ScanViewModel> viewModelProvider;
    public ScanViewModel viewModel;
    public boolean permissionRequested;
    /**
     * Counts resumes without camera permission; unlike permissionRequested it is not reset in
     * onResume.
     */
    public int retryCount;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public View preview;
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        public Companion(g_2 g_2Var) {
        }
    }

    public CodeInputActivity() {
        super(R.layout.activity_code_input);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        k_2.d(menu, "menu");
        getMenuInflater().inflate(R.menu.preferences_menu, menu);
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel != null) {
            scannerViewModel.menu = menu;
            return true;
        }
        k_2.h("viewModel");
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        k_2.d(item, "item");
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel == null) {
            k_2.h("viewModel");
            throw null;
        }
        if (scannerViewModel != null) {
            k_2.d(item, "item");
            if (item.getItemId() != R.id.actionShowPreferences) {
                return super.onOptionsItemSelected(item);
            }
            scannerViewModel.activity.startActivity(new Intent(scannerViewModel.activity, PreferencesActivity.class));
            return true;
        }
        throw null;
    }

    @Override
    public void bindContent(ViewDataBinding viewDataBinding) {
        ScanBindingBase binding = (ScanBindingBase) viewDataBinding;
        k_2.d(binding, "binding");
        k.a.a<ScanViewModel> provider = this.viewModelProvider;
        if (provider == null) {
            k_2.h("viewModelProvider");
            throw null;
        }
        Object scanViewModel = provider.get();
        k_2.c(scanViewModel, "viewModelProvider.get()");
        this.viewModel = (ScanViewModel) scanViewModel;
        PreviewView cameraPreview = binding.cameraPreview;
        k_2.c(cameraPreview, "binding.cameraPreview");
        this.preview = cameraPreview;
        ScanViewModel scanViewModel2 = this.viewModel;
        if (scanViewModel2 == null) {
            k_2.h("viewModel");
            throw null;
        }
        binding.setViewModel(scanViewModel2);
        w((Toolbar) findViewById(R.id.toolbar));
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel == null) {
            k_2.h("viewModel");
            throw null;
        }
        // Offer the rating dialog once the stored flag and counter allow it
        if (!scannerViewModel.preferences.sharedPreferences.getBoolean("TGV6rT%B*4fr&b.s7M/piZ$F", true)
                && scannerViewModel.preferences.sharedPreferences.getInt("3=%W.X7(tDRfp(J6wT=FWtnW", 0) >= 5) {
            LayoutInflater inflater = LayoutInflater.from(scannerViewModel.activity);
            RatingDialogBinding dialogBinding = (RatingDialogBinding) f_2.a(f_2.b, inflater.inflate(R.layout.dialog_rating, null, false), R.layout.dialog_rating);
            RatingDialogViewModel ratingDialogViewModel = scannerViewModel.ratingDialogViewModel;
            if (ratingDialogViewModel == null) {
                k_2.h("ratingDialogViewModel");
                throw null;
            }
            dialogBinding.setViewModel(ratingDialogViewModel);
            RatingDialogViewModel ratingDialogViewModel2 = scannerViewModel.ratingDialogViewModel;
            if (ratingDialogViewModel2 == null) {
                k_2.h("ratingDialogViewModel");
                throw null;
            }
            // Keeping the shown dialog on the view model gives it a handle to that dialog.
            ratingDialogViewModel2.dialog = new AlertDialog.Builder(scannerViewModel.activity).setTitle(R.string.msg_rate_app_title)
                    .setMessage(R.string.msg_rate_app_summary).setView(dialogBinding.f).show();
        }
        l.n.b.o cameraProviderFuture = new l.n.b.o<>();
        b.d.c.a.a.a<h.e.c.c_2> providerInstance = h.e.c.c_2.a(this);
        k_2.c(providerInstance, "ProcessCameraProvider.getInstance(this)");
        cameraProviderFuture.e = providerInstance;
        b.d.f.b.a.b_2 barcodeScanner = h_2.F(new b.d.f.b.a.c_2(256, null));
        k_2.c(barcodeScanner, "BarcodeScanning.getClien\u2026       .build()\n        )");
        ((b.d.c.a.a.a) cameraProviderFuture.e).a(new CameraSetupTask(this, barcodeScanner, cameraProviderFuture), h.k.d.a.d(this));
        ScannerViewModel scannerViewModel2 = this.viewModel;
        if (scannerViewModel2 == null) {
            k_2.h("viewModel");
            throw null;
        }
        // Scan results are observed through a CodeInputLifecycleOwner built on this activity.
        scannerViewModel2.scanResult.f(new CodeInputLifecycleOwner(this), new ScanResultObserver<>(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel == null) {
            k_2.h("viewModel");
            throw null;
        }
        // The view model is reset on every resume, before the permission check.
        scannerViewModel.reset();
        permissionRequested = false;
        // A nonzero result means not granted, since PERMISSION_GRANTED is 0.
        if (h.k.d.a.a(this, "android.permission.CAMERA") != 0) {
            // Ask once, then send the user to the app's settings page
            if (retryCount < 1) {
                h.k.c.a.h(this, new String[]{"android.permission.CAMERA"}, 0);
            } else {
                startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", getPackageName(), null)));
            }
            // Incremented on every resume without permission, so the system prompt shows at most
            // once per activity instance.
            retryCount++;
        }
    }

    public final void setPreview(View preview) {
        k_2.d(preview, "<set-?>");
        this.preview = preview;
    }

    /**
     * A null lookup result is cached as well, so a missing id is looked up again on each call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
