/*
 * Turns a payment slip into the label/value rows shown on the confirmation screen. The slip is
 * parsed once with SlipUtils.parseSlip, and rows are appended in a fixed order: account number,
 * then amount, then reference number. The account row is always added. The amount row needs both
 * amount and currency, and the reference row needs a reference number. The shared INSTANCE is the
 * mapping function FieldsAdapter uses for the slip side.
 */
package app.scanner;

import app.payment.model.QualaLin;

import com.velritor.rch.scanner.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmationFieldsMapper extends Lambda<List<? extends FieldsAdapter.Field>> implements Function1<QualaLin, List<? extends FieldsAdapter.Field>> {
    public static final ConfirmationFieldsMapper INSTANCE = new ConfirmationFieldsMapper();

    @Override
    public List<? extends FieldsAdapter.Field> invoke(QualaLin slip) {
        Intrinsics.checkParameterIsNotNull(slip, "it");

        ArrayList<FieldsAdapter.Field> outputList = new ArrayList<>();
        ParsedSlip parsedSlip = SlipUtils.parseSlip(slip);

        // Added unconditionally, and Field rejects a null value, so the parsed account number must
        // be present or this call throws.
        outputList.add(new FieldsAdapter.Field(R.string.msg_confirmation_account_esr, parsedSlip.accountNumber));
        // An amount without a currency, or a currency without an amount, adds no amount row at
        // all.
        if (parsedSlip.amount != null) {
            Currency currency = parsedSlip.currency;
            if (currency != null) {
                outputList.add(new FieldsAdapter.Field(
                        R.string.msg_confirmation_amount,
                        SlipUtils.formatWithAmount(currency.name(), parsedSlip.amount)));
            }
        }
        if (parsedSlip.referenceNumber != null) {
            outputList.add(new FieldsAdapter.Field(R.string.msg_confirmation_reference_nr_esr, parsedSlip.referenceNumber));
        }

        return outputList;
    }

    public ConfirmationFieldsMapper() {
        super(1);
    }
}
