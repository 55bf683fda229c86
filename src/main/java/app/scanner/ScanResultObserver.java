/*
 * Reacts to scanner states: for a LaunchScanner state it starts ScanSessionActivity from the
 * stored activity, passing the scan code as an intent extra under a fixed key; every other state
 * is ignored.
 */
package app.scanner;

import android.app.Activity;
import android.content.Intent;

import com.velritor.rch.scanner.CodeInputActivity;
import com.velritor.rch.scanner.ScanSessionActivity;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ScanResultObserver<T> implements Observer {

  public final CodeInputActivity activity;

  public ScanResultObserver(CodeInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(Object t) {
    // A value that is not a ScannerBase fails with ClassCastException; null passes the cast and is
    // ignored because instanceof is false.
    ScannerBase state = (ScannerBase) t;
    if (state instanceof LaunchScanner) {
      Activity context = activity;
      String scanCode = ((LaunchScanner) state).scanCode;
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(scanCode, "scanCode");
      Intent intent = new Intent(context, ScanSessionActivity.class);
      intent.putExtra("DV.WQ4]]aEH72wKDV?&,CYLy", scanCode);
      context.startActivity(intent);
    }
  }
}
