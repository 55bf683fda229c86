/*
 * RecyclerView adapter listing label/value rows for a scan result that is either a payment slip or
 * a QR invoice. The constructor passes the Either through ConfirmationFieldsMapper, which takes
 * the slip, and ScanResultFieldsMapper, which takes the invoice. It keeps the outcome as a
 * List<Field> that this class never changes, so getItemCount and binding see the same rows. Each
 * row inflates item_field, and FieldViewHolder looks up its label and value TextViews once.
 */
package app.scanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.model.Either;
import app.payment.model.QualaLin;
import app.payment.model.QrInvoiceData;

import com.velritor.rch.scanner.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FieldsAdapter extends RecyclerView.Adapter {
    public static final Companion Companion = new Companion(null);
    public final LayoutInflater inflater;
    public final List<Field> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FieldViewHolder instances.
        FieldViewHolder holder = (FieldViewHolder) viewHolder;

        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // Every item must be a Field, which the constructor's mapping has to guarantee.
        Field field = items.get(position);
        Intrinsics.checkParameterIsNotNull(field, "field");

        // labelResId is an int, so the string-resource overload of setText is used, while value is
        // set as plain text.
        holder.label.setText(
                field.labelResId);
        holder.value.setText(field.value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still applies its layout params.
        View view = inflater.inflate(R.layout.item_field, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026tem_field, parent, false)");

        return new FieldViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class FieldViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView value;

        public FieldViewHolder(View view) {
            super(view);

            Intrinsics.checkParameterIsNotNull(view, "view");

            this.label = view.findViewById(R.id.label);
            this.value = view.findViewById(R.id.value);
        }
    }

    /**
     * One row: a string resource id for the label and a non-null text value. equals and hashCode
     * compare both fields.
     */
    public static final class Field {
        public final int labelResId;
        public final String value;

        public Field(int labelResId, String value) {
            Intrinsics.checkParameterIsNotNull(value, "value");

            this.labelResId = labelResId;
            this.value = value;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Field) {
                    Field field = (Field) o;

                    if (this.labelResId == field.labelResId && Intrinsics.areEqual(this.value, field.value))
                        return true;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Example: label 5 and value "A" give 5 * 31 + 65 = 220.
            return Integer.hashCode(this.labelResId) * 31 + (this.value != null ? this.value.hashCode() : 0);
        }

        public String toString() {
            StringBuilder buf = new StringBuilder("Field(label=");
            buf.append(this.labelResId);
            buf.append(", value=");
            buf.append(this.value);
            buf.append(')');
            return buf.toString();
        }
    }

    /**
     * Has no members; only the static Companion field creates an instance.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public FieldsAdapter(LayoutInflater inflater, Either<QualaLin, QrInvoiceData> data) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(data, "data");

        this.inflater = inflater;
        this.items = ((List<Field>) data
                .map(ConfirmationFieldsMapper.INSTANCE).map(ScanResultFieldsMapper.INSTANCE));
    }
}
