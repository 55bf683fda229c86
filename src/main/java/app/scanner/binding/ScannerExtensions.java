package app.scanner.binding;

import android.content.Intent;

import app.payment.model.ScanResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * The scanner's result intent: the ScanResult under the key ScanSessionActivity reads.
 */
public final class ScannerExtensions {
    private ScannerExtensions() {
    }

    public static Intent toResultIntent(ScanResult scanResult) {
        Intrinsics.checkNotNullParameter(scanResult, "$this$toResultIntent");
        return new Intent().putExtra("0362e57e-297f-4bf5-9597-fe3fccda2d5f", scanResult);
    }
}
