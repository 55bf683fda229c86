/*
 * Turns one parse validation error into a plain-text block: a starred summary line, then an
 * indented constraints line and an indented description line. The share action in
 * InvalidQrInvoiceClickListener passes it as the per-item transform to joinToString over the
 * result's errors. InvoiceErrorAdapter builds the same three texts into list views.
 */
package app.payment.slip.scan;

import app.scanner.payment.slip.core.R;
import app.scanner.binding.ValidationErrorFormatter;
import app.scan.parser.FieldMandatoryError;
import app.scan.parser.FieldValidationError;
import app.scan.parser.ParseResult;
import app.scan.parser.ValidationError;

import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InvalidInvoiceErrorFormatter extends Lambda implements Function1 {
    public final InvalidQrInvoiceActivity activity;

    public InvalidInvoiceErrorFormatter(ParseResult result, InvalidQrInvoiceActivity activity, String rawText) {
        super(1);

        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        ValidationError error = (ValidationError) obj;

        Intrinsics.checkNotNullParameter(error, "error");

        // The last path element is the field, and the rest, joined with slashes, is its parent.
        // Path [a, b, c] gives field c, parent a/b and full path a/b/c. A one-element path [x]
        // gives parent "" and full path /x, and an empty path throws from last.
        String fieldName = CollectionsKt.last(error.getPath());
        String parentPath = CollectionsKt.joinToString(CollectionsKt.dropLast(error.getPath(), 1), "/", "", "", -1, "...", null);

        InvalidQrInvoiceActivity context = this.activity;
        Intrinsics.checkNotNullExpressionValue(context, "context");

        final CharSequence message;
        // A missing mandatory field gets its own message resource; every other error kind uses the
        // generic validation message. Both are filled with field, parent and row.
        if (error instanceof FieldMandatoryError) {
            message = ValidationErrorFormatter.formatMessage(context, R.string.msg_qrch_mandatory_field_error, fieldName, parentPath, Integer.valueOf(error.getRow()));
        } else {
            message = ValidationErrorFormatter.formatMessage(context, R.string.msg_qrch_validation_error, fieldName, parentPath, Integer.valueOf(error.getRow()));
        }

        StringBuilder sb = new StringBuilder();
        sb.append("*");
        sb.append(message);
        sb.append('\n');
        sb.append('\t');
        FieldValidationError fieldValidationError = error instanceof FieldValidationError ? (FieldValidationError) error : null;
        String fullPath = parentPath + "/" + fieldName;
        // Only a FieldValidationError carries notEmpty; any other error asks for hints with false.
        // The pair holds two string resource ids: the first is wrapped by the constraints
        // template, and the second is shown on its own.
        Pair<Integer, Integer> hints = ValidationErrorFormatter.getFieldHints(fullPath, fieldValidationError != null ? fieldValidationError.notEmpty : false);
        sb.append(activity.getString(R.string.msg_qrch_field_constraints, activity.getString(hints.getFirst().intValue())));
        sb.append('\n');
        sb.append('\t');
        sb.append(activity.getString(hints.getSecond().intValue()));
        return sb.toString();
    }
}
