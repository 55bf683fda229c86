/*
 * Turns scanned payment slip data into display text. parseSlip reads fixed character positions
 * from the code line of an orange slip or the one or two code lines of a red slip, and returns the
 * account as bank id, account number without leading zeros and check digit joined by dashes, plus
 * the grouped reference, amount and currency where the slip type carries them. formatIban and
 * buildAddress build Result chains that put the IBAN in groups of four, then the address, on
 * separate lines. formatWithAmount prefixes a currency code to an amount in the shared
 * amountFormat.
 */
package app.scanner;

import app.payment.model.Address;
import app.payment.model.Beneficiary;
import app.payment.model.OrangeSlip;
import app.payment.model.QualaLin;
import app.payment.model.RedQualaLinData;
import app.payment.model.StructuredAddress;
import app.payment.model.UnstructuredAddress;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CharIterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class SlipUtils {

    /**
     * Divisor that turns the ten-digit cent field of an orange code line into an amount with two
     * decimals.
     */
    public static final BigDecimal HUNDRED = new BigDecimal("100");

    // amounts with '.' as decimal and '\'' as grouping separator, e.g. 1'234.50
    public static final DecimalFormat amountFormat = new DecimalFormat(
            "#,##0.00",
            new DecimalFormatSymbols() {{
                setDecimalSeparator('.');
                setGroupingSeparator('\'');
            }}
    );

    /**
     * Returns the IBAN in groups of four, a newline, then the beneficiary address from
     * buildAddress.
     */
    public static Result<Unit> formatIban(Beneficiary beneficiary) {
        String iban = beneficiary.iban;
        Intrinsics.checkNotNullParameter(iban, "iban");
        // split the IBAN into groups of four characters
        int groupCount = (iban.length() + 3) / 4;
        CharIterator chars = StringsKt.iterator(iban);
        StringBuilder builder = new StringBuilder(4);
        // The lambda ignores its index and pulls the next characters from the one shared iterator,
        // so groups come out in order only because joinToString calls it once per index in
        // sequence; with limit -1 every group is joined. "CH9300762011623852957" becomes "CH93
        // 0076 2011 6238 5295 7".
        Result<Unit> grouped = Result.Companion.text(CollectionsKt.joinToString(RangesKt.until(0, groupCount), " ", "", "", -1, "...", index -> {
            // The builder is reused across groups and must be cleared before each one.
            builder.setLength(0);
            for (int k = 0; k < 4 && chars.hasNext(); k++) {
                builder.append(chars.nextChar());
            }
            return builder.toString();
        }));
        return grouped.then(Result.NEWLINE).then(buildAddress(beneficiary.address));
    }

    /**
     * Throws if the code line is shorter than the fixed positions read below, or if the type or
     * amount characters are not numeric.
     */
    public static ParsedSlip parseSlip(QualaLin data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (data instanceof OrangeSlip) {
            OrangeSlip orange = (OrangeSlip) data;
            String codeLine = orange.codeLine;

            // slip type code (2 digits), also decides the currency
            int orangeType = Integer.parseInt(codeLine.substring(0, 2));
            Currency currency = Currency.EUR;
            // Types 1, 3, 4, 11 and 14 are CHF; every other type stays EUR.
            if (orangeType == 1 || orangeType == 3 || orangeType == 4 || orangeType == 11 || orangeType == 14) {
                currency = Currency.CHF;
            }

            // amount in cents (10 digits), only present for some slip types
            BigDecimal amount = null;
            if (orangeType == 1 || orangeType == 3 || orangeType == 11 || orangeType == 21 || orangeType == 23) {
                // Ten digits at positions 2 to 11 are cents: "0000012345" gives 123.45.
                amount = new BigDecimal(codeLine.substring(2, 12)).divide(HUNDRED, 2, RoundingMode.HALF_UP);
            }

            int startIndex;
            // Without an amount the reference starts after the two type digits and two more
            // characters; with one it starts after type, ten amount digits and two more
            // characters.
            if (amount == null) {
                startIndex = 4;
            } else {
                startIndex = 14;
            }
            // customer reference: 16 characters when followed by '+', otherwise 27
            String referenceResult;
            int referenceEnd;
            // The character 16 places into the reference decides its length; when it is not '+', a
            // 27-character reference is assumed.
            if (codeLine.charAt(startIndex + 16) != '+') {
                int endIndex = startIndex + 27;
                String reference = codeLine.substring(startIndex, endIndex);
                Intrinsics.checkNotNullParameter(reference, "referenceNr");
                // Splits 2 + 5×5 characters, so "210000000003139471430009017" becomes "21 00000
                // 00003 13947 14300 09017".
                String[] strings = new String[]{
                        reference.substring(0, 2),
                        reference.substring(2, 7),
                        reference.substring(7, 12),
                        reference.substring(12, 17),
                        reference.substring(17, 22),
                        reference.substring(22, 27),
                };

                referenceResult = ArraysKt.joinToString(strings, " ", "", "", -1, "...", null);
                referenceEnd = endIndex;
            } else {
                int endIndex = startIndex + 16;
                String reference = codeLine.substring(startIndex, endIndex);
                Intrinsics.checkNotNullParameter(reference, "referenceNr");
                // Splits 1 + 3×5 characters, e.g. "1234567890123456" becomes "1 23456 78901
                // 23456".
                String[] strings = new String[]{
                        reference.substring(0, 1),
                        reference.substring(1, 6),
                        reference.substring(6, 11),
                        reference.substring(11, 16),
                };
                referenceResult = ArraysKt.joinToString(strings, " ", "", "", -1, "...", null);
                referenceEnd = endIndex;
            }
            // beneficiary bank id, two characters after the reference
            int bankIdStart = referenceEnd + 2;
            String bankId = codeLine.substring(bankIdStart, bankIdStart + 2);
            // beneficiary account no, leading zeros stripped
            int checkDigitIndex = bankIdStart + 8;
            String accountField = codeLine.substring(bankIdStart + 2, checkDigitIndex);
            String accountNoResult = "";
            // Finds the first non-zero character and keeps the rest, so "001234" gives "1234"; if
            // all six are '0', the result stays empty.
            int i = 0;
            int len = accountField.length();
            while (true) {
                if (i < len) {
                    if (!(accountField.charAt(i) == '0')) {
                        accountNoResult = accountField.substring(i);
                        Intrinsics.checkNotNullExpressionValue(accountNoResult, "(this as java.lang.String).substring(startIndex)");
                        break;
                    }
                    i = i + 1;
                } else {
                    break;
                }
            }
            // check digit
            String accountCheckNo = codeLine.substring(checkDigitIndex, checkDigitIndex + 1);
            // The account reads bank id, stripped number and check digit, e.g. "01-1234-5".
            return new ParsedSlip(bankId + "-" + accountNoResult + "-" + accountCheckNo, referenceResult, amount, currency);
        } else if (data instanceof RedQualaLinData) {
            RedQualaLinData red = (RedQualaLinData) data;
            String codeLine1 = red.codeLine1;
            String codeLine2 = red.codeLine2;
            // With no second line, the account fields are read from fixed positions 33 to 41 of
            // the first line.
            if (codeLine2 == null) {
                // (33 - 34) beneficiary bank id
                String bankId = codeLine1.substring(33, 35);
                // (35 - 40) beneficiary account no
                String accountField = codeLine1.substring(35, 41);
                int i = 0;
                String accountNumberStripped = "";
                int l = accountField.length();
                while (true) {
                    if (i < l) {
                        if (!(accountField.charAt(i) == '0')) {
                            accountNumberStripped = accountField.substring(i);
                            Intrinsics.checkNotNullExpressionValue(accountNumberStripped, "(this as java.lang.String).substring(startIndex)");
                            break;
                        }
                        i = i + 1;
                    } else {
                        break;
                    }
                }
                // (41 - 41) check
                String accountCheckNo = codeLine1.substring(41, 42);
                // Red slips return neither a reference nor an amount nor a currency.
                return new ParsedSlip(bankId + "-" + accountNumberStripped + "-" + accountCheckNo, null, null, null, 14);
            } else {
                // 6 beneficiary account no
                String accountField = codeLine2.substring(2, 8);
                // In the two-line form the account is read from the start of the second line: bank
                // id at 0–1, account at 2–7, check digit at 8.
                String accountNumberStripped = "";
                int i = 0;
                int len = accountField.length();
                while (true) {
                    if (i < len) {
                        if (!(accountField.charAt(i) == '0')) {
                            accountNumberStripped = accountField.substring(i);
                            Intrinsics.checkNotNullExpressionValue(accountNumberStripped, "(this as java.lang.String).substring(startIndex)");
                            break;
                        }
                        i = i + 1;
                    } else {
                        break;
                    }
                }
                // 2 beneficiary bank id
                String bankId = codeLine2.substring(0, 2);
                // 1 check
                String accountCheckNo = codeLine2.substring(8, 9);
                // The account string has the same layout as in the single-line case.
                return new ParsedSlip(bankId + "-" + accountNumberStripped + "-" + accountCheckNo, null, null, null, 14);
            }
        }

        // Any other QualaLin type yields the literal account "ERROR" instead of throwing.
        return new ParsedSlip("ERROR", null, null, null, 14);
    }

    /**
     * A structured address gives three lines: name, street and house number, postal code and town.
     * An unstructured one gives name and its two free lines.
     */
    public static Result<Unit> buildAddress(Address address) {
        Result<Unit> result;
        if (address instanceof StructuredAddress) {
            StructuredAddress addressCast = (StructuredAddress) address;
            result = Result.Companion
                    .text(addressCast.name)
                    .then(Result.NEWLINE)
                    .then(Result.Companion.text(addressCast.street))
                    .then(Result.SPACE)
                    .then(Result.Companion.text(addressCast.houseNr))
                    .then(Result.NEWLINE)
                    .then(Result.Companion.text(addressCast.postalCode))
                    .then(Result.SPACE)
                    .then(Result.Companion.text(addressCast.townName));
        } else if (address instanceof UnstructuredAddress) {
            UnstructuredAddress addressCast = (UnstructuredAddress) address;
            result = Result.Companion
                    .text(addressCast.name)
                    .then(Result.NEWLINE)
                    .then(Result.Companion.text(addressCast.line1))
                    .then(Result.NEWLINE)
                    .then(Result.Companion.text(addressCast.line2));
        } else {
            // Any Address that is neither subtype fails here rather than producing empty output.
            throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * With the shared format, "CHF" and 1234.5 give "CHF 1'234.50".
     */
    public static String formatWithAmount(String currency, BigDecimal amount) {
        return currency + " " + amountFormat.format(amount);
    }

}
