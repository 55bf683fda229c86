package app.payment.slip.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scanner.payment.slip.core.R;
import app.scanner.binding.ValidationErrorFormatter;
import app.scan.parser.FieldMandatoryError;
import app.scan.parser.FieldValidationError;
import app.scan.parser.ValidationError;

import java.util.List;

/**
 * Shows one row per validation error, each with a summary, a constraints line and a description.
 */
public final class InvoiceErrorAdapter extends RecyclerView.Adapter {
    public final List<ValidationError> errors;
    public final Context context;

    public InvoiceErrorAdapter(Context context, List<? extends ValidationError> errors) {
        l.n.b.k_2.d(context, "context");
        l.n.b.k_2.d(errors, "errors");
        this.context = context;
        // Keeps the caller's list, not a copy, so later changes to it show up only after the
        // adapter is notified.
        this.errors = (List<ValidationError>) errors;
    }

    @Override
    public int getItemCount() {
        return this.errors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        l.n.b.k_2.d(parent, "parent");
        Context context = this.context;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.snippet_qr_invoice_parse_error, parent, false);
        l.n.b.k_2.c(view, "LayoutInflater\n         \u2026rse_error, parent, false)");
        return new ErrorViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ErrorViewHolder errorViewHolder = (ErrorViewHolder) viewHolder;
        l.n.b.k_2.d(errorViewHolder, "holder");
        ValidationError field = errors.get(i);

        l.n.b.k_2.d(field, "error");

        String jsonPath = l.j.f_2.k(field.getPath());
        String parentPath = l.j.f_2.j(l.j.f_2.f(field.getPath(), 1), "/", null, null, 0, null, null, 62);
        // fullPath keys the hint lookup; InvalidInvoiceErrorFormatter builds it the same way, so
        // both must change together.
        String fullPath = parentPath + "/" + jsonPath;
        // Only FieldValidationError carries notEmpty; every other error type looks up hints with
        // false.
        FieldValidationError fieldValidationError = field instanceof FieldValidationError ? (FieldValidationError) field : null;
        l.c_2 hints = ValidationErrorFormatter.getFieldHints(fullPath, fieldValidationError != null ? fieldValidationError.notEmpty : false);

        final CharSequence format;
        TextView textView = errorViewHolder.summaryView;
        l.n.b.k_2.c(textView, "summary");
        // Mandatory-field errors get their own message, and every other type uses the generic
        // validation text; both take the field name, parent path and line.
        if (field instanceof FieldMandatoryError) {
            format = ValidationErrorFormatter.formatMessage(errorViewHolder.context, R.string.msg_qrch_mandatory_field_error, jsonPath, parentPath, Integer.valueOf(field.getLine()));
        } else {
            format = ValidationErrorFormatter.formatMessage(errorViewHolder.context, R.string.msg_qrch_validation_error, jsonPath, parentPath, Integer.valueOf(field.getLine()));
        }
        textView.setText(format);
        TextView constraints = errorViewHolder.constraintsView;
        l.n.b.k_2.c(constraints, "constraints");
        Context context = errorViewHolder.context;
        // The hint pair must hold two string resource ids: the first fills the constraints
        // template, the second is shown as the description.
        constraints.setText(context.getString(R.string.msg_qrch_field_constraints, context.getString(((Number) hints.e).intValue())));
        errorViewHolder.descriptionView.setText(((Number) hints.f).intValue());
        TextView constraintsView = errorViewHolder.constraintsView;
        l.n.b.k_2.c(constraintsView, "constraints");
        // Visibility is set on every bind, so a recycled row never keeps a hidden state.
        constraintsView.setVisibility(View.VISIBLE);
        TextView descriptionView = errorViewHolder.descriptionView;
        l.n.b.k_2.c(descriptionView, "description");
        descriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up its three text views once at creation, so binding does no view searches.
     */
    public static final class ErrorViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView constraintsView;
        public final TextView descriptionView;
        public final TextView summaryView;

        public ErrorViewHolder(Context context, View view) {
            super(view);
            l.n.b.k_2.d(context, "context");
            l.n.b.k_2.d(view, "view");
            this.context = context;
            summaryView = (TextView) view.findViewById(R.id.summary);
            constraintsView = (TextView) view.findViewById(R.id.fieldConstraints);
            descriptionView = (TextView) view.findViewById(R.id.fieldDescription);
        }
    }
}
