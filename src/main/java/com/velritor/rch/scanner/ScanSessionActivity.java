/*
 * Runs a repeating payment-slip scanning session. It launches the scanner activity and reads the
 * ScanResult that comes back. Each outcome goes to an error, not-recognized, invalid-invoice or
 * confirmation screen, or ends the session. Every follow-up screen reports back through
 * onActivityResult, which either relaunches the scanner via startScanner or finishes, so control
 * loops from scanner to follow-up screen and back until a cancel or a non-retry choice.
 * startTimeMillis, fastScan and scanCount carry state across loops and survive recreation through
 * the saved bundle; scanMode is kept only in memory and scanCode is re-read from the launching
 * intent.
 */
package com.velritor.rch.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.scanner.EncryptedPreferencesStore;
import app.payment.model.CancelResult;
import app.payment.model.Either;
import app.payment.model.InvalidQrInvoice;
import app.payment.model.QualaLin;
import app.payment.model.QrInvoiceData;
import app.payment.model.ScanError;
import app.payment.model.ScanIdle;
import app.payment.model.ScanResult;
import app.payment.model.ScanSuccess;
import app.payment.model.ScanTimeout;
import app.payment.model.SlipType;
import app.payment.slip.scan.InvalidQrInvoiceResult;
import app.payment.slip.scan.QrCodeNotRecognizedResult;
import app.payment.slip.scan.ScanFailureAction;

import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;
import com.velritor.rch.scanner.lib.api.activities.ScanErrorActivity;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Scanner session
 */
public final class ScanSessionActivity extends DaggerAppCompatActivity {

    /**
     * Distinct request codes that onActivityResult switches on to tell which child activity is
     * reporting; any other code finishes the session.
     */
    private static final int REQUEST_CODE_SCANNER = 1;
    private static final int REQUEST_CODE_CONFIRMATION = 2;
    private static final int REQUEST_CODE_SCANNER_ERROR = 3;
    private static final int REQUEST_CODE_QR_CODE_NOT_RECOGNIZED = 4;
    private static final int REQUEST_CODE_INVALID_QR_INVOICE = 5;

    /**
     * Threshold for fastScan: a success measured from startScanner below this many milliseconds
     * counts as fast.
     */
    private static final long MAX_CONTINUOUS_SCAN_TIME_MILLIS = 3000L;
    /**
     * Sent to the scanner activity as its timeout extra on every launch.
     */
    private static final long PAYMENT_SCANNER_TIMEOUT_MILLIS = 15000L;

    /** mode to initiate scanning */
    public SlipType scanMode = SlipType.CODE_LINE;
    /** time when scanner started */
    public long startTimeMillis;
    /** true when slip is scanned in less than {@link #MAX_CONTINUOUS_SCAN_TIME_MILLIS} ms */
    public boolean fastScan;
    /** ESR or CodeLine code to be matched with scanned */
    public String scanCode = "";
    /** number of consequent scans */
    public int scanCount;

    /**
     * Used only when a confirmation comes back, to bump or reset a stored int value.
     */
    public EncryptedPreferencesStore preferencesStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the per-scan timing, counter and fast flag; on a fresh start they begin at zero
        // and false.
        startTimeMillis = savedInstanceState != null ? savedInstanceState.getLong(".aSp1>3MhpDDbVkFjHX|F8}f6iw") : 0L;
        scanCount = savedInstanceState != null ? savedInstanceState.getInt("4{DM7A{GPGjQdUlEO~B2hsx~M8W") : 0;
        fastScan = savedInstanceState != null ? savedInstanceState.getBoolean("e9kOozC.lD|fCL?qTWAq5rw8n3@") : false;
        // The scan code extra is mandatory, so a caller that omits it makes creation throw.
        String scanCodeExtra = getIntent().getStringExtra("DV.WQ4]]aEH72wKDV?&,CYLy");
        if (scanCodeExtra == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        scanCode = scanCodeExtra;
        // The marker written in onSaveInstanceState is present after recreation, when a child
        // activity is already running and its result will still arrive here, so the scanner is
        // launched only on a genuinely new session.
        if (savedInstanceState == null || savedInstanceState.get("ZIKT)Vi8`vroHc2Hnn~9dzC@3VL") == null) {
            startScanner();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marker checked in onCreate to avoid launching a second scanner after recreation.
        outState.putBoolean("ZIKT)Vi8`vroHc2Hnn~9dzC@3VL", true);
        outState.putBoolean("e9kOozC.lD|fCL?qTWAq5rw8n3@", fastScan);
        outState.putInt("4{DM7A{GPGjQdUlEO~B2hsx~M8W", scanCount);
        outState.putLong(".aSp1>3MhpDDbVkFjHX|F8}f6iw", startTimeMillis);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch below either starts another child activity or finishes, except
        // REQUEST_CODE_SCANNER with a result type not matched by any branch, which does neither.
        switch (requestCode) {
            case REQUEST_CODE_SCANNER: {
                ScanResult scannerResult = null;
                if (data != null) {
                    try {
                        Bundle extras = data.getExtras();
                        // Any failure while reading the extras is turned into a ScanError carrying
                        // the current mode, so the user sees the error screen.
                        Object value = extras != null ? extras.get("0362e57e-297f-4bf5-9597-fe3fccda2d5f") : null;
                        scannerResult = value instanceof ScanResult ? (ScanResult) value : null;
                    } catch (Throwable ex) {
                        scannerResult = new ScanError(scanMode, ex);
                    }
                }
                // A mode reported by the scanner replaces scanMode, so the next startScanner
                // relaunches in that mode; a null mode keeps the previous one.
                if (scannerResult != null) {
                    SlipType mode = scannerResult.getScannerMode();
                    if (mode != null) {
                        scanMode = mode;
                    }
                }
                // A missing intent, missing extra or wrong type leaves scannerResult null and is
                // handled like a user cancel.
                if (scannerResult == null || scannerResult instanceof CancelResult) {
                    // chosen cancelling the scanner
                    finish();
                } else if (scannerResult instanceof ScanError) {
                    // scanner library has detected an error
                    startActivityForResult(
                            new Intent(this, ScanErrorActivity.class),
                            REQUEST_CODE_SCANNER_ERROR
                    );
                } else if (scannerResult instanceof ScanTimeout) {
                    // scanning timeout reached
                    startActivityForResult(
                            new Intent(this, ScanErrorActivity.class),
                            REQUEST_CODE_SCANNER_ERROR
                    );
                } else if (scannerResult instanceof ScanIdle) {
                    // scanned image is not recognized as being a payment slip
                    startActivityForResult(
                            new Intent(this, QrCodeNotRecognizedActivity.class),
                            REQUEST_CODE_QR_CODE_NOT_RECOGNIZED
                    );
                } else if (scannerResult instanceof InvalidQrInvoice) {
                    // scanned QR code was incorrect
                    Intent invalidInvoiceIntent = new Intent(this, InvalidQrInvoiceActivity.class);
                    // Passes the invalid-invoice result on so that screen can show its details.
                    invalidInvoiceIntent.putExtra("3bef8568-0cb4-4f81-a580-7365387074d3", (InvalidQrInvoice) scannerResult);
                    startActivityForResult(invalidInvoiceIntent, REQUEST_CODE_INVALID_QR_INVOICE);
                } else if (scannerResult instanceof ScanSuccess) {
                    // Example: startScanner at 10000 ms and success at 12500 ms gives 2500 < 3000,
                    // so fastScan is true; success at 13000 ms gives exactly 3000, which is not
                    // below, so it is false.
                    fastScan = System.currentTimeMillis() - startTimeMillis < MAX_CONTINUOUS_SCAN_TIME_MILLIS;
                    Either<QualaLin, QrInvoiceData> slipData = ((ScanSuccess) scannerResult).data;
                    Intent confirmationIntent = new Intent(this, ConfirmationActivity.class);
                    confirmationIntent.putExtra("I3u8E>rW'G0Gc)/BO6muAmTM", scanCode);
                    confirmationIntent.putExtra(",TTq+]9wwN,4NYfbV.G[P8Zi", slipData);
                    // The count sent is the number of scans confirmed so far in this session,
                    // before this one is counted.
                    confirmationIntent.putExtra("?9/CJbvn;We,]wDr}qcxv78E", scanCount);
                    startActivityForResult(confirmationIntent, REQUEST_CODE_CONFIRMATION);
                }
                break;
            }
            case REQUEST_CODE_CONFIRMATION: {
                // RESULT_OK always relaunches the scanner for another slip; any other result code
                // ends the session.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBooleanExtra("g{f9asb}8&;yjH.qetw6Wf,u", false)) {
                        // Counted only when the confirmation reports that flag; the stored value
                        // is raised only when this scan was also fast.
                        scanCount++;
                        if (fastScan) {
                            preferencesStore.saveIntValue(preferencesStore.prefs.getInt("3=%W.X7(tDRfp(J6wT=FWtnW", 0) + 1);
                        }
                    } else if (data != null && data.getBooleanExtra("cK*L[oXm#oD6#Lr/u2{zT4kb", false)) {
                        // The other flag resets the stored value to zero without touching
                        // scanCount.
                        preferencesStore.saveIntValue(0);
                    }
                    startScanner();
                } else {
                    finish();
                }
                break;
            }
            case REQUEST_CODE_SCANNER_ERROR: {
                // With no intent at all the action stays null and the scanner restarts; an intent
                // without a usable action is treated as RETRY. Only an explicit non-RETRY action
                // finishes.
                ScanFailureAction action = null;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    Object value = extras != null ? extras.get("0d26e219-ec9c-42a8-87cb-378d125aad07") : null;
                    action = value instanceof ScanFailureAction ? (ScanFailureAction) value : null;
                    if (action == null) {
                        action = ScanFailureAction.RETRY;
                    }
                }
                if (action != null && action != ScanFailureAction.RETRY) {
                    finish();
                } else {
                    startScanner();
                }
                break;
            }
            case REQUEST_CODE_QR_CODE_NOT_RECOGNIZED: {
                // Same rule as the scanner-error case: a missing or unreadable action means retry.
                QrCodeNotRecognizedResult action = null;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    Object value = extras != null ? extras.get("48fd0813-7289-44b1-8f7f-65074e63cd0a") : null;
                    action = value instanceof QrCodeNotRecognizedResult ? (QrCodeNotRecognizedResult) value : null;
                    if (action == null) {
                        action = QrCodeNotRecognizedResult.RETRY;
                    }
                }
                if (action != null && action != QrCodeNotRecognizedResult.RETRY) {
                    finish();
                } else {
                    startScanner();
                }
                break;
            }
            case REQUEST_CODE_INVALID_QR_INVOICE: {
                // Same rule again: only an explicit non-RETRY action ends the session.
                InvalidQrInvoiceResult action = null;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    Object value = extras != null ? extras.get("7ea451e6-3310-43cc-a6e1-84157ebe52f9") : null;
                    action = value instanceof InvalidQrInvoiceResult ? (InvalidQrInvoiceResult) value : null;
                    if (action == null) {
                        action = InvalidQrInvoiceResult.RETRY;
                    }
                }
                if (action != null && action != InvalidQrInvoiceResult.RETRY) {
                    finish();
                } else {
                    startScanner();
                }
                break;
            }
            default: {
                finish();
                break;
            }
        }
        // The base class still receives every result after this routing.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Start scanner
     */
    public final void startScanner() {
        // Resetting the flag and the start time on each launch makes fastScan measure only the
        // current scan, not the whole session.
        fastScan = false;
        startTimeMillis = System.currentTimeMillis();
        Intent intent = new Intent(this, QualaLinScannerActivity.class);
        intent.putExtra("01eb35da-4003-4cf1-b435-8cd2d7eb42a3", PAYMENT_SCANNER_TIMEOUT_MILLIS);
        intent.putExtra("92b5b919-26c5-4851-8a7c-d8c8851d6283", scanMode);
        startActivityForResult(intent, REQUEST_CODE_SCANNER);
    }
}
