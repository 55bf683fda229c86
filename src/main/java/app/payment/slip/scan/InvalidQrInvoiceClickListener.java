/*
 * Handles the four buttons of the invalid-QR-invoice screen, choosing behaviour by the action code
 * fixed at construction: 0 abort, 1 retry, 2 share, 3 continue. Abort and retry put an
 * InvalidQrInvoiceResult in the result intent and finish the activity. Share builds a text report
 * of the errors and the numbered raw text and opens a send chooser. Continue marks the controller
 * dismissed. The target is always an InvalidQrInvoiceController, and its Lazy activity reference
 * is resolved on each click.
 */
package app.payment.slip.scan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.scan.parser.ParseResult;
import app.payment.model.InvalidQrInvoice;

import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InvalidQrInvoiceClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public InvalidQrInvoiceClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            // The result is set on the resolved activity before finish is called, so the caller
            // receives it.
            Activity activity = ((InvalidQrInvoiceController) target).activityRef.get();
            InvalidQrInvoiceResult result = InvalidQrInvoiceResult.ABORT;
            Intrinsics.checkNotNullParameter(result, "$this$toIntent");
            Intent intent = new Intent();
            // Abort and retry both finish with RESULT_OK; only the enum under this extra key
            // tells the caller which was chosen.
            intent.putExtra("7ea451e6-3310-43cc-a6e1-84157ebe52f9", result);
            activity.setResult(Activity.RESULT_OK, intent);
            ((InvalidQrInvoiceController) target).activityRef.get().finish();
        } else if (action == 1) {
            Activity activity = ((InvalidQrInvoiceController) target).activityRef.get();
            InvalidQrInvoiceResult result = InvalidQrInvoiceResult.RETRY;
            Intrinsics.checkNotNullParameter(result, "$this$toIntent");
            Intent intent = new Intent();
            intent.putExtra("7ea451e6-3310-43cc-a6e1-84157ebe52f9", result);
            activity.setResult(Activity.RESULT_OK, intent);
            ((InvalidQrInvoiceController) target).activityRef.get().finish();
        } else if (action == 2) {
            InvalidQrInvoiceController controller = (InvalidQrInvoiceController) target;
            InvalidQrInvoice invoice = controller.data;
            // Share needs the controller's data set beforehand; if data is null, the click throws
            // an uninitialized-property exception naming data.
            if (invoice == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
            ParseResult result = invoice.data;
            String rawText = invoice.rawText;
            InvalidQrInvoiceActivity invalidQrInvoiceActivity = controller.activityRef.get();

            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            InvalidQrInvoiceActivity activityRef = ((InvalidQrInvoiceController) target).activityRef.get();
            StringBuilder sb = new StringBuilder();

            InvalidInvoiceErrorFormatter formatter = new InvalidInvoiceErrorFormatter(result, invalidQrInvoiceActivity, rawText);

            // The report is each error formatted as a block and joined by newlines, then a blank
            // line, then the numbered raw text.
            sb.append(CollectionsKt.joinToString(result.errors, "\n", "", "", -1, "...", formatter));
            sb.append("\n\n");

            Iterable lines = StringsKt.lines(rawText);

            ArrayList<String> numberedLines = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));

            int index = 0;

            // Number each line of the raw text, starting at 1
            for (Object obj : lines) {
                int lineNumber = index + 1;

                // index only turns negative after wrapping past Integer.MAX_VALUE, and this guard
                // reports that as an overflow.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String line = (String) obj;
                String format = String.format("%02d: %s", Arrays.copyOf(new Object[]{Integer.valueOf(lineNumber), line}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                numberedLines.add(format);
                index = lineNumber;
            }
            sb.append(CollectionsKt.joinToString(numberedLines, "\n", "", "", -1, "...", null));
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            // Wrapping the send intent in a chooser lets the user pick the receiving app each
            // time; the chooser title is empty.
            activityRef.startActivity(Intent.createChooser(intent, ""));
        } else if (action == 3) {
            ((InvalidQrInvoiceController) target).dismissed = true;
            ((InvalidQrInvoiceController) target).notifyPropertyChanged(4);
        } else {
            // Any other action code ends in a NullPointerException from throw null.
            throw null;
        }
    }
}
