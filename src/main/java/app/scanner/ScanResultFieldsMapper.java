/*
 * Turns a parsed QR invoice into label/value rows for the confirmation list. Each section is built
 * as a Result and parsed into a FieldAppender with a fixed index from 0 to 5. In order, these are
 * beneficiary, amount, payer address, reference, message with booking information, and alternative
 * schemes. Optional parts fall back to Result.EMPTY instead of being skipped in code. The shared
 * INSTANCE is the mapping function FieldsAdapter uses for the invoice side.
 */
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

public final class ScanResultFieldsMapper extends Lambda<List<? extends FieldsAdapter.Field>> implements Function1<QrInvoiceData, List<? extends FieldsAdapter.Field>> {
    public static final ScanResultFieldsMapper INSTANCE = new ScanResultFieldsMapper();

    @Override
    public List<? extends FieldsAdapter.Field> invoke(QrInvoiceData scanResult) {
        Intrinsics.checkParameterIsNotNull(scanResult, "it");

        List<FieldsAdapter.Field> fields = new ArrayList<>();
        Invoice invoice = scanResult.parsed;

        // The beneficiary always goes through SlipUtils.formatIban; there is no EMPTY fallback for
        // this section.
        SlipUtils
                .formatIban(invoice.beneficiary)
                .parse(new FieldAppender(0, fields));

        Amount amount = invoice.amount;
        BigDecimal value = amount.value;
        Result amountResult;
        // A missing amount value gives EMPTY. The currency is only read when a value is present.
        if (value != null) {
            amountResult = Result.Companion.text(SlipUtils.formatWithAmount(amount.currency.name(), value));
        } else {
            amountResult = Result.EMPTY;
        }
        amountResult.parse(new FieldAppender(1, fields));

        // payer is dereferenced unconditionally; only its address may be null.
        Address payerAddress = invoice.payer.address;
        Result addressResult;
        if (payerAddress != null) {
            addressResult = SlipUtils.buildAddress(payerAddress);
        } else {
            addressResult = Result.EMPTY;
        }
        addressResult.parse(new FieldAppender(2, fields));

        // The reference type decides how the reference number is formatted
        Reference reference = invoice.reference;
        Result result;
        switch (reference.type) {
            // QRR reads a first section with SlipSectionParser(2). It then applies
            // RepeatedFunction with count 5 to a binder that puts SPACE before each
            // SlipSectionParser(5) section, and the chain ends with EMPTY.
            case QRR: {
                Result referenceValue = Result.Companion
                        .pure(reference.value)
                        .flatMap(new SlipSectionParser(2));
                ChainedFunction binder = new ChainedFunction(Result.SPACE, new SlipSectionParser(5));
                result = referenceValue
                        .flatMap(new RepeatedFunction(5, binder))
                        .then(Result.EMPTY);
                break;
            }
            // SCOR passes the whole value through ConditionalFunction with IsEmptyPredicate. Its
            // binder puts SPACE before each SlipSectionParser(4) section.
            case SCOR: {
                Result referenceValue = Result.Companion.pure(reference.value);
                ChainedFunction binder = new ChainedFunction(Result.SPACE, new SlipSectionParser(4));
                result = referenceValue
                        .flatMap(new ConditionalFunction(IsEmptyPredicate.INSTANCE, binder))
                        .then(Result.EMPTY);
                break;
            }
            // NONE gives EMPTY, the same fallback used for other missing parts.
            case NONE:
                result = Result.EMPTY;
                break;
            default:
                // Any other reference type throws NoWhenBranchMatchedException instead of
                // producing a reference section.
                throw new NoWhenBranchMatchedException();
        }

        result.parse(new FieldAppender(3, fields));
        // Message and booking information are joined with NEWLINE into a single row.
        Result
                .Companion.text(invoice.message)
                .then(Result.NEWLINE)
                .then(Result.Companion.text(invoice.bookingInformation))
                .parse(new FieldAppender(4, fields));

        Iterable<String> altSchemes = invoice.altSchemes;
        Result altResult = Result.EMPTY;
        // Each alternative scheme is combined with a trailing NEWLINE. An empty list leaves
        // altResult as EMPTY.
        for (String scheme : altSchemes) {
            Intrinsics.checkParameterIsNotNull(scheme, "scheme");
            Result schemeResult = Result.Companion
                    .text(scheme)
                    .then(Result.NEWLINE);
            // Example: schemes A and B give EMPTY, then A, NEWLINE, B, NEWLINE as one section at
            // index 5.
            altResult = altResult.then(schemeResult);
        }
        altResult.parse(new FieldAppender(5, fields));

        return fields;
    }

    public ScanResultFieldsMapper() {
        super(1);
    }
}
