/*
 * Shows a parse result's validation errors as a RecyclerView list, one item per error, using the
 * snippet_qr_invoice_parse_error layout. Each item gets a summary, a constraints line and a field
 * description, derived the same way as the shared text in InvalidInvoiceErrorFormatter. The path
 * is split into field and parent, the error kind picks the message resource, and
 * ValidationErrorFormatter.getFieldHints supplies two string resource ids. The view holder looks
 * up its three TextViews once, so binding only sets text and visibility.
 */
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

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceErrorAdapter extends RecyclerView.Adapter {
    public final List<ValidationError> errors;
    public final Context context;

    public InvoiceErrorAdapter(Context context, List<? extends ValidationError> errors) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(errors, "errors");
        this.context = context;
        this.errors = (List<ValidationError>) errors;
    }

    @Override
    public int getItemCount() {
        return this.errors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = this.context;
        // Inflating with attachToRoot false lets the RecyclerView add the view itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.snippet_qr_invoice_parse_error, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater\n         \u2026rse_error, parent, false)");
        return new ErrorViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ErrorViewHolder errorViewHolder = (ErrorViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(errorViewHolder, "holder");
        ValidationError error = errors.get(position);

        Intrinsics.checkNotNullParameter(error, "error");

        // Path [a, b] gives field b, parent a and full path a/b. The full path and the notEmpty
        // flag select the hints; the flag is false for errors that are not FieldValidationError.
        String fieldName = CollectionsKt.last(error.getPath());
        String parentPath = CollectionsKt.joinToString(CollectionsKt.dropLast(error.getPath(), 1), "/", "", "", -1, "...", null);
        String fullPath = parentPath + "/" + fieldName;
        FieldValidationError fieldValidationError = error instanceof FieldValidationError ? (FieldValidationError) error : null;
        Pair<Integer, Integer> hints = ValidationErrorFormatter.getFieldHints(fullPath, fieldValidationError != null ? fieldValidationError.notEmpty : false);

        final CharSequence message;
        TextView summaryView = errorViewHolder.summaryView;
        Intrinsics.checkNotNullExpressionValue(summaryView, "summary");
        // A FieldMandatoryError item uses the mandatory-field message; every other kind uses the
        // generic validation message. Each is filled with field, parent and row.
        if (error instanceof FieldMandatoryError) {
            message = ValidationErrorFormatter.formatMessage(errorViewHolder.context, R.string.msg_qrch_mandatory_field_error, fieldName, parentPath, Integer.valueOf(error.getRow()));
        } else {
            message = ValidationErrorFormatter.formatMessage(errorViewHolder.context, R.string.msg_qrch_validation_error, fieldName, parentPath, Integer.valueOf(error.getRow()));
        }
        summaryView.setText(message);
        TextView constraints = errorViewHolder.constraintsView;
        Intrinsics.checkNotNullExpressionValue(constraints, "constraints");
        Context context = errorViewHolder.context;
        constraints.setText(context.getString(R.string.msg_qrch_field_constraints, context.getString(hints.getFirst().intValue())));
        // setText with an int treats it as a string resource id, so the second hint shows that
        // resource's text.
        errorViewHolder.descriptionView.setText(hints.getSecond().intValue());
        TextView constraintsView = errorViewHolder.constraintsView;
        Intrinsics.checkNotNullExpressionValue(constraintsView, "constraints");
        // Both detail views are made visible on every bind, so a recycled holder shows them
        // whatever visibility its layout gives them.
        constraintsView.setVisibility(View.VISIBLE);
        TextView descriptionView = errorViewHolder.descriptionView;
        Intrinsics.checkNotNullExpressionValue(descriptionView, "description");
        descriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the context and the summary, constraints and description TextViews of one inflated
     * item.
     */
    public static final class ErrorViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView constraintsView;
        public final TextView descriptionView;
        public final TextView summaryView;

        public ErrorViewHolder(Context context, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            this.context = context;
            summaryView = (TextView) view.findViewById(R.id.summary);
            constraintsView = (TextView) view.findViewById(R.id.fieldConstraints);
            descriptionView = (TextView) view.findViewById(R.id.fieldDescription);
        }
    }
}
