/*
 * Feeds QR-bill texts to QrBillParser through the same Tokenizer and LookaheadReader chain that
 * the app uses. It checks three outcomes: the parsed Invoice, the validation errors with their
 * paths and rows, and the exceptions thrown for text that cannot be a bill. Every case starts from
 * the one valid bill built by bill() and changes single lines by their 1-based number, so each
 * assertion isolates the effect of those lines.
 */
package app.scan.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.payment.model.Currency;
import app.payment.model.Invoice;
import app.payment.model.ReferenceType;
import app.payment.model.StructuredAddress;
import app.payment.model.UnstructuredAddress;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.text.StringsKt;
import org.junit.Test;

/** QR-bill payloads parsed the way ScanCodesTask does: Tokenizer over the text, then the parser. */
public class QrBillParserTest {
    /**
     * With this QR-IBAN only the QRR reference type passes; the plain IBAN below takes SCOR or NON
     * instead, as referenceTypeMustSuitTheIban shows.
     */
    private static final String QR_IBAN = "CH4431999123000889012";
    private static final String IBAN = "CH9300762011623852957";

    /** A valid bill (QR-IBAN, QRR reference); pairs of (line number, text) replace lines. */
    private static String bill(String... replace) {
        List<String> lines = new ArrayList<>(Arrays.asList(
                "SPC", "0200", "1", QR_IBAN,
                "S", "Muster AG", "Bahnhofstrasse", "7", "8001", "Zuerich", "CH",
                "", "", "", "", "", "", "",
                "1949.75", "CHF",
                "K", "Hans Beispiel", "Hauptgasse 1", "3000 Bern", "", "", "CH",
                "QRR", "210000000003139471430009017", "Rechnung 42", "EPD"));
        for (int i = 0; i < replace.length; i += 2) {
            // Numbers are 1-based, so "20" sets index 19. An odd number of arguments throws
            // ArrayIndexOutOfBoundsException, and a number outside 1 to 31 throws
            // IndexOutOfBoundsException.
            lines.set(Integer.parseInt(replace[i]) - 1, replace[i + 1]);
        }
        // Lines are joined without a final newline, so the trailer ends the text.
        return String.join("\n", lines);
    }

    private static ParseResult<Invoice> parse(String text) throws ParserException {
        // The Kotlin iterator feeds the text to LookaheadReader one character at a time, and
        // parseQrBill reads the Tokenizer's tokens. It either returns a value with its errors or
        // throws a ParserException.
        return QrBillParser.parseQrBill(new Tokenizer(new LookaheadReader(StringsKt.iterator(text))));
    }

    /** The errors as "path@row", e.g. "QRCH/CcyAmt/Ccy@20". */
    private static List<String> errors(String text) throws ParserException {
        List<String> out = new ArrayList<>();
        for (ValidationError error : parse(text).errors) {
            out.add(String.join("/", error.getPath()) + "@" + error.getRow());
        }
        return out;
    }

    @Test
    public void validBillGivesItsFieldsAndNoErrors() throws Exception {
        ParseResult<Invoice> result = parse(bill());
        assertTrue(result.errors.isEmpty());
        assertTrue(result.empty);
        Invoice invoice = result.value;
        assertEquals("0200", invoice.header.version);
        assertEquals(QR_IBAN, invoice.beneficiary.iban);
        // Creditor type "S" gives a StructuredAddress that keeps street and house number apart,
        // while the debtor's "K" gives an UnstructuredAddress with two free lines.
        StructuredAddress creditor = (StructuredAddress) invoice.beneficiary.address;
        assertEquals(Arrays.asList("Muster AG", "Bahnhofstrasse", "7", "8001", "Zuerich", "CH"), Arrays.asList(
                creditor.name, creditor.street, creditor.houseNr, creditor.postalCode, creditor.townName, creditor.country));
        assertEquals(new BigDecimal("1949.75"), invoice.amount.value);
        assertEquals(Currency.CHF, invoice.amount.currency);
        UnstructuredAddress debtor = (UnstructuredAddress) invoice.payer.address;
        assertEquals(Arrays.asList("Hans Beispiel", "Hauptgasse 1", "3000 Bern", "CH"),
                Arrays.asList(debtor.name, debtor.line1, debtor.line2, debtor.country));
        assertEquals(ReferenceType.QRR, invoice.reference.type);
        assertEquals("210000000003139471430009017", invoice.reference.value);
        assertEquals("Rechnung 42", invoice.message);
        assertNull(invoice.bookingInformation);
        assertTrue(invoice.altSchemes.isEmpty());
    }

    @Test
    public void badFieldGivesThatFieldsErrorAndRow() throws Exception {
        ParseResult<Invoice> result = parse(bill("20", "USD"));
        // A bad field is reported, not thrown: parsing still ends with an Invoice and exactly this
        // one error.
        assertEquals(Arrays.asList("QRCH/CcyAmt/Ccy@20"), errors(bill("20", "USD")));
        assertTrue(!result.empty && result.value != null);
    }

    @Test
    public void textThatIsNoBillThrows() {
        // A text whose first line is not the bill prefix fails with CustomValidationException. A
        // bill cut off after the account line runs out of input instead.
        assertThrows(CustomValidationException.class, () -> parse("https://example.org/pay"));
        assertThrows(UnexpectedEofException.class, () -> parse("SPC\n0200\n1\n" + QR_IBAN));
    }

    @Test
    public void qrReferenceNeedsItsCheckDigitAndIsZeroPadded() throws Exception {
        // Changing the reference's last digit from 7 to 8 breaks its check digit, so the reference
        // line is reported.
        assertEquals(Arrays.asList("QRCH/RmtInf/Ref@29"), errors(bill("29", "210000000003139471430009018")));
        // "11" is padded to 27 digits; its check digit 1 is right
        ParseResult<Invoice> padded = parse(bill("29", "11"));
        assertTrue(padded.errors.isEmpty());
        assertEquals("000000000000000000000000011", padded.value.reference.value);
        assertEquals(Arrays.asList("QRCH/RmtInf/Ref@29"), errors(bill("29", "12")));
    }

    @Test
    public void referenceTypeMustSuitTheIban() throws Exception {
        assertEquals(Arrays.asList("QRCH/RmtInf/Tp@28"), errors(bill("28", "SCOR", "29", "RF18539007547034")));
        assertEquals(Arrays.asList("QRCH/RmtInf/Tp@28"), errors(bill("4", IBAN)));
        assertTrue(errors(bill("4", IBAN, "28", "SCOR", "29", "RF18539007547034")).isEmpty());
        ParseResult<Invoice> none = parse(bill("4", IBAN, "28", "NON", "29", ""));
        assertTrue(none.errors.isEmpty());
        assertEquals(ReferenceType.NONE, none.value.reference.type);
        // with NON a reference is ignored and reported
        assertEquals(Arrays.asList("QRCH/RmtInf/Ref@29"), errors(bill("4", IBAN, "28", "NON")));
    }

    @Test
    public void addressTypesAndTheirFields() throws Exception {
        // An unknown type letter is an ordinary field error, while an empty type gives a
        // FieldMandatoryError as the first error.
        assertEquals(Arrays.asList("QRCH/CdtrInf/Cdtr/AdrTp@5"), errors(bill("5", "X")));
        assertTrue(parse(bill("5", "")).errors.get(0) instanceof FieldMandatoryError);
        assertEquals(Arrays.asList("QRCH/CdtrInf/Cdtr/Name@6"), errors(bill("6", "")));
        assertEquals(Arrays.asList("QRCH/CdtrInf/Cdtr/Ctry@11"), errors(bill("11", "Schweiz")));
        // the debtor is optional: an empty type takes no fields, and any given are reported as ignored
        ParseResult<Invoice> noDebtor = parse(bill("21", "", "22", "", "23", "", "24", "", "27", ""));
        assertTrue(noDebtor.errors.isEmpty());
        assertNull(noDebtor.value.payer.address);
        assertEquals(Arrays.asList("QRCH/UltmtDbtr/Name@22"), errors(bill("21", "", "23", "", "24", "", "27", "")));
        // the ultimate creditor lines must stay empty
        assertEquals(Arrays.asList("QRCH/UltmtCdtr/AdrTp@12"), errors(bill("12", "S")));
    }

    @Test
    public void amountAndCurrencyRules() throws Exception {
        // "1.5" and "01.00" are each rejected, while the base bill's "1949.75" passes.
        assertEquals(Arrays.asList("QRCH/CcyAmt/Amt@19"), errors(bill("19", "1.5")));
        assertEquals(Arrays.asList("QRCH/CcyAmt/Amt@19"), errors(bill("19", "01.00")));
        // An empty amount is accepted and gives a null value. The currency line stays required,
        // though: EUR alone passes, but an empty currency is reported.
        ParseResult<Invoice> open = parse(bill("19", "", "20", "EUR"));
        assertTrue(open.errors.isEmpty());
        assertNull(open.value.amount.value);
        assertEquals(Currency.EUR, open.value.amount.currency);
        assertEquals(Arrays.asList("QRCH/CcyAmt/Ccy@20"), errors(bill("20", "")));
    }

    @Test
    public void trailerAndOptionalLines() throws Exception {
        Invoice full = parse(bill() + "\n//S1/10/4711\nalt one\nalt two\n\n").value;
        assertEquals("//S1/10/4711", full.bookingInformation);
        assertEquals(Arrays.asList("alt one", "alt two"), full.altSchemes);
        assertEquals(parse(bill()).value, parse(bill().replace("\n", "\r\n")).value);
        // A fourth line after the trailer throws UnexpectedTokenException instead of being
        // reported as an error.
        assertThrows(UnexpectedTokenException.class, () -> parse(bill() + "\ninfo\nalt one\nalt two\nmore"));
        assertThrows(UnexpectedEofException.class, () -> parse(bill().substring(0, bill().lastIndexOf('\n'))));
    }

    @Test
    public void prefixMustBeReadToItsLastCharacter() throws Exception {
        assertThrows(CustomValidationException.class, () -> parse(bill("1", "SPX")));
        assertThrows(CustomValidationException.class, () -> parse(bill("1", "SP")));
        assertEquals(Arrays.asList("QRCH/RmtInf/AddInf/Trailer@31"), errors(bill("31", "EPX")));
    }
}
