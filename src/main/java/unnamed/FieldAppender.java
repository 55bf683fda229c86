package unnamed;

import app.scanner.FieldsAdapter;

import com.velritor.rch.scanner.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adds one confirmation row for a scanned QR invoice. The index picks the row's label: 0 account
 * with beneficiary, 1 amount, 2 payer, 3 reference, 4 additional information, 5 alternative
 * schemes.
 */
public final class FieldAppender extends Lambda<Unit> implements Function1<String, Unit> {
    private static final int[] LABELS = {
            R.string.msg_confirmation_account_qr,
            R.string.msg_confirmation_amount,
            R.string.msg_confirmation_payer_qr,
            R.string.msg_confirmation_reference_nr_qr,
            R.string.msg_confirmation_additional_info_qr,
            R.string.msg_confirmation_alternative_schemes_qr,
    };

    public final int index;
    public final List<FieldsAdapter.Field> fields;

    public FieldAppender(int index, List<FieldsAdapter.Field> fields) {
        super(1);
        this.index = index;
        this.fields = fields;
    }

    @Override
    public Unit invoke(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        fields.add(new FieldsAdapter.Field(LABELS[index], text));
        return Unit.INSTANCE;
    }
}
