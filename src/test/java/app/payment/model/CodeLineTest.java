/*
 * Tests how OCR text becomes a payment slip: recognise tries the invoice patterns in order, the
 * full code line first, then a first line followed by a reference-only line, then a zero-padded
 * single line, and parses the match with CodeParser; if none matches it gives InvalidSlip with
 * INVALID_FORMAT. The tests cover orange and red slips, their raw string forms, the error kinds
 * and the check-digit routine.
 */
package app.payment.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.text.MatchResult;
import org.junit.Test;

/** OCR text turned into a slip the way OcrTask joins InvoicePatterns and CodeParser. */
public class CodeLineTest {
    private static final String ORANGE = "0100003949753>120000000000234478943216899+ 010001628>";
    private static final String RED_LINE1 = "000000000000000000000000000+ 010001628>";
    private static final String RED_ONE_LINE = "415>000000000000000000000000000+ 010001628>";

    private static QualaLin recognise(String rawData) {
        InvoicePatterns patterns = new InvoicePatterns();
        // The full pattern is tried first, so a line it matches wins over the other patterns.
        MatchResult full = patterns.fullReferencePattern.find(rawData, 0);
        if (full != null) {
            return CodeParser.parse(full.getValue(), CodeLineFactory.INSTANCE);
        }
        MatchResult first = patterns.optionalReferencePattern.find(rawData, 0);
        if (first != null) {
            // The second line is searched only after the first match's last character, getLast
            // being inclusive, so it must follow the first.
            MatchResult second = patterns.referenceOnlyPattern.find(rawData.substring(first.getRange().getLast() + 1), 0);
            if (second != null) {
                return CodeParser.parse(first.getValue(), new ParsedLineMapper(second));
            }
        }
        MatchResult single = patterns.zeroPaddedReferencePattern.find(rawData, 0);
        return single == null ? new InvalidSlip(ParseError.INVALID_FORMAT) : CodeParser.parse(single.getValue(), SingleLineFactory.INSTANCE);
    }

    /**
     * Turns each character into its digit value; only 0 to 9 are expected.
     */
    private static int checksum(String digits) {
        List<Integer> list = new ArrayList<>();
        for (char c : digits.toCharArray()) {
            list.add(c - '0');
        }
        return CodeParser.checksum(list);
    }

    @Test
    public void recognisesOrangeAndRedCodeLines() {
        QualaLin orange = recognise("noise 12\n" + ORANGE + "\n");
        assertEquals(new OrangeSlip(ORANGE), orange);
        assertEquals(ORANGE, CodeParser.toRawString(orange));

        // A red slip over two lines keeps both, and its raw string joins them with "|".
        QualaLin red = recognise(RED_LINE1 + "\n010001628>\n");
        assertEquals(new RedQualaLinData(RED_LINE1, "010001628>"), red);
        assertEquals(RED_LINE1 + "|010001628>", CodeParser.toRawString(red));

        QualaLin redOneLine = recognise(RED_ONE_LINE);
        // A one-line red code line has no second part.
        assertEquals(new RedQualaLinData(RED_ONE_LINE, null), redOneLine);
        assertEquals(RED_ONE_LINE, CodeParser.toRawString(redOneLine));
    }

    @Test
    public void wrongCheckDigitOrNoCodeLineGivesInvalidSlip() {
        // The check digit of 010000394975 is 3, as the last test shows, so a 4 there fails.
        assertEquals(new InvalidSlip(ParseError.INVALID_CHECKSUM), recognise(ORANGE.replace("753>", "754>")));
        // 01000162 gives check digit 8, so a line ending in 7 fails.
        assertEquals(new InvalidSlip(ParseError.INVALID_CHECKSUM), recognise(RED_LINE1 + "\n010001627>"));
        assertEquals(new InvalidSlip(ParseError.INVALID_FORMAT), recognise("0100003949753 12000 +"));
        // two second-part lines of the same length that differ
        assertEquals(new InvalidSlip(ParseError.INVALID_DATA), recognise("010001628>\n010003942>"));
        // An InvalidSlip's raw string is its error's name.
        assertEquals(ParseError.INVALID_DATA.name(), CodeParser.toRawString(new InvalidSlip(ParseError.INVALID_DATA)));
    }

    @Test
    public void checkDigitIsModuloTenRecursive() {
        // 01000162 gives 8, the digit that ends 010001628; an empty list gives 0.
        assertEquals(Arrays.asList(8, 3, 9, 0), Arrays.asList(checksum("01000162"), checksum("010000394975"),
                checksum("12000000000023447894321689"), checksum("")));
    }
}
