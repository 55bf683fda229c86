package app.scanner;

import app.payment.model.Address;
import app.payment.model.Amount;
import app.payment.model.Invoice;
import app.payment.model.QrInvoiceData;
import app.payment.model.Reference;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.FieldAppender;

/**
 * Builds the rows shown for a scanned QR invoice. Each part is appended only when its Result is
 * present, so absent parts leave no empty rows. Each FieldAppender gets its own index, 0 to 5, in
 * display order.
 */
public final class ScanResultFieldsMapper extends Lambda implements Function1<QrInvoiceData, List<? extends FieldsAdapter.Field>> {
    public static final ScanResultFieldsMapper INSTANCE = new ScanResultFieldsMapper();

    @Override
    public List<? extends FieldsAdapter.Field> invoke(QrInvoiceData scanResult) {
        Intrinsics.checkParameterIsNotNull(scanResult, "it");

        List<FieldsAdapter.Field> fields = new ArrayList<>();
        Invoice invoice = scanResult.parsed;

        SlipUtils
                .formatIban(invoice.beneficiary)
                .ifPresent(new FieldAppender(0, fields));

        Amount amount = invoice.amount;
        BigDecimal value = amount.value;
        Result amountResult;
        // A null amount value gives EMPTY, so no amount row is added.
        if (value != null) {
            amountResult = Result.Companion.of(SlipUtils.formatWithAmount(amount.currency.name(), value));
        } else {
            amountResult = Result.EMPTY;
        }
        amountResult.ifPresent(new FieldAppender(1, fields));

        Address payerAddress = invoice.payer.address;
        Result addressResult;
        if (payerAddress != null) {
            addressResult = SlipUtils.buildAddress(payerAddress);
        } else {
            addressResult = Result.EMPTY;
        }
        addressResult.ifPresent(new FieldAppender(2, fields));

        // The reference type decides how the reference number is formatted
        Reference reference = invoice.reference;
        int type = reference.type.ordinal();
        Result result;
        // The branch depends on enum declaration order, so reordering the reference type constants
        // changes which format runs.
        switch (type) {
            case 0: {
                Result referenceValue = Result.Companion
                        .from(reference.value)
                        .map(new SlipFunctions(2));
                UnitBinder binder = new UnitBinder(Result.UNIT, new SlipFunctions(5));
                result = referenceValue
                        .map(new ChainedFunctions(5, binder))
                        .plus(Result.EMPTY);
                break;
            }
            case 1: {
                Result referenceValue = Result.Companion.from(reference.value);
                UnitBinder binder = new UnitBinder(Result.UNIT, new SlipFunctions(4));
                result = referenceValue
                        .map(new PredicateMapper(ReferencePredicate.INSTANCE, binder))
                        .plus(Result.EMPTY);
                break;
            }
            case 2:
                // This reference type never adds a reference row.
                result = Result.EMPTY;
                break;
            default:
                // Reached only if the reference type gains a fourth constant.
                throw new NoWhenBranchMatchedException();
        }

        result.ifPresent(new FieldAppender(3, fields));
        // Message and booking information are joined with SEPARATOR into a single row.
        Result
                .Companion.of(invoice.message)
                .plus(Result.SEPARATOR)
                .plus(Result.Companion.of(invoice.bookingInformation))
                .ifPresent(new FieldAppender(4, fields));

        Iterable<String> altSchemes = invoice.altSchemes;
        Result altResult = Result.EMPTY;
        // Each alternative scheme is combined with a trailing SEPARATOR. An empty list leaves
        // altResult as EMPTY.
        for (String scheme : altSchemes) {
            Intrinsics.checkParameterIsNotNull(scheme, "scheme");
            Result schemeResult = Result.Companion
                    .of(scheme)
                    .plus(Result.SEPARATOR);
            altResult = altResult.plus(schemeResult);
        }
        altResult.ifPresent(new FieldAppender(5, fields));

        return fields;
    }

    public ScanResultFieldsMapper() {
        super(1);
    }
}
