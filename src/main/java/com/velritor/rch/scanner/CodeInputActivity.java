/*
 * Camera screen that scans QR codes. onBindingCreated takes a ScanViewModel from the injected
 * provider and binds it. It may show a rating dialog, then starts an ML Kit scanner limited to QR
 * codes. A CameraSetupTask is registered to run on the main thread once the camera provider is
 * ready, and scan results reach ScanResultObserver through the view model's pendingEvents.
 * onResume checks the camera permission on every resume: it requests the permission the first time
 * and opens the app's settings page the second. The menu opens PreferencesActivity.
 */
package com.velritor.rch.scanner;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.BindingActivity;
import app.scanner.CameraSetupTask;
import app.scanner.CodeInputDialogHelper;
import app.scanner.CodeInputLifecycleOwner;
import app.scanner.ScanResultObserver;
import app.scanner.ScanViewModel;
import app.scanner.ScannerViewModel;
import app.ui.binding2.ScanBindingBase;
import app.ui.binding2.ThreeButtonBaseBinding;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import com.velritor.rch.scanner.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Camera scanning screen; viewModelProvider must be set before onBindingCreated, and the menu
 * callbacks throw until viewModel is bound.
 */
public final class CodeInputActivity extends BindingActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Anchored at both ends, so it matches only non-empty strings made of ASCII digits: "0042"
     * matches, while "" and "12a" do not.
     */
    public static final kotlin.text.Regex numericPattern = new kotlin.text.Regex("^[0-9]+$");

    /**
     * Read only in onBindingCreated, and throws there if still null.
     */
    public javax.inject.Provider<ScanViewModel> viewModelProvider;
    /**
     * Stored as a ScanViewModel and read through its ScannerViewModel type for the menu, the
     * preferences store and the dialog helper.
     */
    public ScanViewModel viewModel;
    /**
     * Reset to false on every onResume.
     */
    public boolean permissionRequested;
    /**
     * Counts resumes without camera permission and is never reset, so it grows for the whole life
     * of this activity instance.
     */
    public int retryCount;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds binding.cameraPreview after onBindingCreated; setPreview can replace it.
     */
    public View preview;
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public CodeInputActivity() {
        super(R.layout.activity_code_input);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.preferences_menu, menu);
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel != null) {
            // The view model keeps the inflated menu; this throws if called before
            // onBindingCreated has bound the view model.
            scannerViewModel.menu = menu;
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        if (scannerViewModel != null) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Only the preferences item is handled here; any other item goes to the superclass.
            if (item.getItemId() != R.id.actionShowPreferences) {
                return super.onOptionsItemSelected(item);
            }
            // Launched from the view model's own activity, not from this reference.
            scannerViewModel.activity.startActivity(new Intent(scannerViewModel.activity, PreferencesActivity.class));
            return true;
        }
        throw null;
    }

    @Override
    public void onBindingCreated(ViewDataBinding viewDataBinding) {
        ScanBindingBase binding = (ScanBindingBase) viewDataBinding;
        Intrinsics.checkNotNullParameter(binding, "binding");
        javax.inject.Provider<ScanViewModel> provider = this.viewModelProvider;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        // Only this one instance is stored and bound; no later call takes another from the
        // provider.
        ScanViewModel scanViewModel = provider.get();
        Intrinsics.checkNotNullExpressionValue(scanViewModel, "viewModelProvider.get()");
        this.viewModel = scanViewModel;
        PreviewView cameraPreview = binding.cameraPreview;
        Intrinsics.checkNotNullExpressionValue(cameraPreview, "binding.cameraPreview");
        this.preview = cameraPreview;
        ScanViewModel scanViewModel2 = this.viewModel;
        if (scanViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        binding.setViewModel(scanViewModel2);
        // Makes the layout's toolbar the action bar, so onCreateOptionsMenu places the preferences
        // menu on it.
        setSupportActionBar(findViewById(R.id.toolbar));
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Offer the rating dialog once the stored flag and counter allow it
        if (!scannerViewModel.preferencesStore.prefs.getBoolean("TGV6rT%B*4fr&b.s7M/piZ$F", true)
                && scannerViewModel.preferencesStore.prefs.getInt("3=%W.X7(tDRfp(J6wT=FWtnW", 0) >= 5) {
            // Reached only when the boolean is stored as false (a missing key reads as true) and
            // the counter is at least 5: false with 4 skips the dialog, false with 5 shows it.
            LayoutInflater inflater = LayoutInflater.from(scannerViewModel.activity);
            ThreeButtonBaseBinding dialogBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_rating, null, false);
            CodeInputDialogHelper ratingDialogViewModel = scannerViewModel.dialogHelper;
            if (ratingDialogViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingDialogViewModel");
                throw null;
            }
            dialogBinding.setViewModel(ratingDialogViewModel);
            CodeInputDialogHelper ratingDialogViewModel2 = scannerViewModel.dialogHelper;
            if (ratingDialogViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ratingDialogViewModel");
                throw null;
            }
            // The shown dialog is stored on the same helper that the dialog's layout is bound to.
            ratingDialogViewModel2.dialog = new AlertDialog.Builder(scannerViewModel.activity).setTitle(R.string.msg_rate_app_title)
                    .setMessage(R.string.msg_rate_app_summary).setView(dialogBinding.getRoot()).show();
        }
        // The future is wrapped in a holder so CameraSetupTask receives the same reference that is
        // registered here.
        Ref.ObjectRef cameraProviderFuture = new Ref.ObjectRef<>();
        ListenableFuture<ProcessCameraProvider> providerInstance = ProcessCameraProvider.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(providerInstance, "ProcessCameraProvider.getInstance(this)");
        cameraProviderFuture.element = providerInstance;
        // Restricting the scanner to the QR format means other barcode types are not reported.
        BarcodeScanner barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build());
        Intrinsics.checkNotNullExpressionValue(barcodeScanner, "BarcodeScanning.getClien\u2026       .build()\n        )");
        ((ListenableFuture) cameraProviderFuture.element).addListener(new CameraSetupTask(this, barcodeScanner, cameraProviderFuture), ContextCompat.getMainExecutor(this));
        ScannerViewModel scannerViewModel2 = this.viewModel;
        if (scannerViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Results are delivered to ScanResultObserver while the wrapper owner built around this
        // activity is active.
        scannerViewModel2.pendingEvents.observe(new CodeInputLifecycleOwner(this), new ScanResultObserver<>(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        ScannerViewModel scannerViewModel = this.viewModel;
        if (scannerViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // enableMenu runs on every resume, before the permission check.
        scannerViewModel.enableMenu();
        permissionRequested = false;
        // Worked case: on the first resume without permission retryCount is 0, so the prompt shows
        // and the count becomes 1. The second resume opens settings and the count becomes 2. Later
        // resumes only increment it.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            // Ask once, then send the user to the app's settings page once
            if (retryCount < 1) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 0);
            } else if (retryCount == 1) {
                // The "package" URI with this app's package name opens this app's own details page
                // in system settings.
                startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", getPackageName(), null)));
            }
            // Incremented on every resume without permission, so the system prompt and the settings
            // page each show at most once per activity instance.
            retryCount++;
        }
    }

    public final void setPreview(View preview) {
        Intrinsics.checkNotNullParameter(preview, "<set-?>");
        this.preview = preview;
    }

    /**
     * Looks views up once per id and keeps them in a map created on first use; a missing view is
     * stored as null, which reads back as a miss, so that lookup repeats each time.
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
