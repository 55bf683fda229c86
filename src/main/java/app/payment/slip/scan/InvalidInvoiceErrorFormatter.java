package app.payment.slip.scan;

import app.scanner.payment.slip.core.R;
import app.scanner.binding.ValidationErrorFormatter;
import app.scan.parser.FieldMandatoryError;
import app.scan.parser.FieldValidationError;
import app.scan.parser.ParseResult;
import app.scan.parser.ValidationError;

import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;

/**
 * Turns one validation error into a share-text entry: a starred message, then tab-indented
 * constraints and description lines.
 */
public final class InvalidInvoiceErrorFormatter extends l.n.b.l_2 implements l.n.a.l_2<ValidationError, CharSequence> {
    public final InvalidQrInvoiceActivity activity;

    public InvalidInvoiceErrorFormatter(ParseResult result, InvalidQrInvoiceActivity activity, String rawText) {
        super(1);

        this.activity = activity;
    }

    @Override
    public Object e(Object obj) {
        ValidationError field = (ValidationError) obj;

        l.n.b.k_2.d(field, "error");

        String jsonPath = l.j.f_2.k(field.getPath());
        String parentPath = l.j.f_2.j(l.j.f_2.f(field.getPath(), 1), "/", null, null, 0, null, null, 62);

        InvalidQrInvoiceActivity invalidQrInvoiceActivity = this.activity;
        l.n.b.k_2.c(invalidQrInvoiceActivity, "context");

        final CharSequence message;
        if (field instanceof FieldMandatoryError) {
            message = ValidationErrorFormatter.formatMessage(invalidQrInvoiceActivity, R.string.msg_qrch_mandatory_field_error, jsonPath, parentPath, Integer.valueOf(field.getLine()));
        } else {
            message = ValidationErrorFormatter.formatMessage(invalidQrInvoiceActivity, R.string.msg_qrch_validation_error, jsonPath, parentPath, Integer.valueOf(field.getLine()));
        }

        StringBuilder sb = new StringBuilder();
        // Output shape is "*<message>\n\t<constraints>\n\t<description>".
        sb.append("*");
        sb.append(message);
        sb.append('\n');
        sb.append('\t');
        FieldValidationError fieldValidationError = field instanceof FieldValidationError ? (FieldValidationError) field : null;
        String fullPath = parentPath + "/" + jsonPath;
        // Uses the same path and notEmpty rule as InvoiceErrorAdapter, so shared and on-screen
        // hints match.
        l.c_2 hints = ValidationErrorFormatter.getFieldHints(fullPath, fieldValidationError != null ? fieldValidationError.notEmpty : false);
        sb.append(activity.getString(R.string.msg_qrch_field_constraints, activity.getString(((Number) hints.e).intValue())));
        sb.append('\n');
        sb.append('\t');
        sb.append(activity.getString(((Number) hints.f).intValue()));
        return sb.toString();
    }
}
