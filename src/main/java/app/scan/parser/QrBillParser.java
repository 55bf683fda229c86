/*
 * Parses a token stream into an Invoice plus a list of ValidationError, reading fields strictly in
 * order from one shared Iterator. parseQrBill walks the header, creditor, ultimate creditor,
 * amount, debtor, reference, message, trailer, bill information and up to two alternative schemes.
 * Every field helper advances that same iterator, so the order of calls fixes which token lands in
 * which field. Field values go through TokenToResultMapper and SafeTokenParser with a rule object,
 * and their errors are tagged level by level with withLevel. A missing token throws
 * UnexpectedEofException and a stray trailing token throws UnexpectedTokenException.
 */
package app.scan.parser;

import app.payment.model.Address;
import app.payment.model.Amount;
import app.payment.model.Beneficiary;
import app.payment.model.Currency;
import app.payment.model.Either;
import app.payment.model.Header;
import app.payment.model.Invoice;
import app.payment.model.Left;
import app.payment.model.Payer;
import app.payment.model.Reference;
import app.payment.model.ReferenceType;
import app.payment.model.Right;
import app.payment.model.StructuredAddress;
import app.payment.model.UnstructuredAddress;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TakeSequence;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class QrBillParser {
    /**
     * Default pattern of parseWithPattern, and so the digit check applied to QR references.
     */
    public static final Regex DIGITS_PATTERN = new Regex("[0-9]+");
    public static final Regex ALPHANUMERIC_PATTERN = new Regex("[A-Za-z0-9]*");
    public static final Regex AMOUNT_PATTERN = new Regex("([1-9][0-9]{0,8}|0)?\\.[0-9]{2}");
    /**
     * Matches two country letters plus 19 alphanumerics, 21 characters in all, and Regex.matches
     * needs the whole text to match. A QR-IBAN also matches this pattern, so callers must test
     * QR_IBAN_PATTERN first.
     */
    public static final Regex IBAN_PATTERN = new Regex("(LI|CH)[A-Z0-9]{19}");
    /**
     * Used with exact length 4 for the header version: "02" followed by any two digits, so "0200"
     * passes and "0300" fails.
     */
    public static final Regex VERSION_PATTERN = new Regex("02[0-9]{2}");
    public static final Regex COUNTRY_PATTERN = new Regex("[A-Z]{2}");
    /**
     * Also 21 characters: after the country letters and two check characters comes a five-digit
     * block whose first digit is 3 and second is 0 or 1, then 12 alphanumerics.
     */
    public static final Regex QR_IBAN_PATTERN = new Regex("(LI|CH)[A-Z0-9]{2}3[01][0-9]{3}[A-Z0-9]{12}");

    /**
     * Runs the field through TokenToResultMapper and then SafeTokenParser with the given rule and
     * default value. In every $default method, a set mask bit replaces the matching argument with
     * its default, whatever value was passed.
     */
    public static ParseResult parseField$default(
        Either either, String name, Object defaultValue, Function1 mapper, Function1 rule, int mask) {
        // the mapper argument is not used; the identity mapper applies only when bit 4 of the mask is set
        TokenIdentity valueMapper = (mask & 4) != 0 ? TokenIdentity.INSTANCE : null;
        // Every call in this class passes mask 4, so valueMapper is TokenIdentity in all of them
        // and never null there.
        return (ParseResult) either.map(new TokenToResultMapper(defaultValue, name))
                .map(new SafeTokenParser(rule, valueMapper, defaultValue, name));
    }

    /**
     * Checks one TextToken against the resolved limits, throwing on the first failure and
     * returning normally when all pass. Mask bits 1, 2, 4, 8, 16, 32 and 64 reset, in that order,
     * mandatory, exactLength, minLength, maxLength, allowedValues, predicate and pattern to true,
     * null, 0, Integer.MAX_VALUE, an empty list, AlwaysValid and null.
     */
    public static void validateToken$default(TextToken textToken, boolean mandatory, Integer exactLength, int minLength,
                                             int maxLength, List allowedValues, Function1 predicate, Regex pattern,
                                             int mask) {
        try {
            if ((mask & 1) != 0) {
                mandatory = true;
            }
            if ((mask & 2) != 0) {
                exactLength = null;
            }
            if ((mask & 4) != 0) {
                minLength = 0;
            }
            if ((mask & 8) != 0) {
                maxLength = Integer.MAX_VALUE;
            }
            if ((mask & 16) != 0) {
                allowedValues = EmptyList.INSTANCE;
            }
            if ((mask & 32) != 0) {
                predicate = AlwaysValid.INSTANCE;
            }
            if ((mask & 64) != 0) {
                pattern = null;
            }
            // Empty text is checked first. An optional empty field returns before any length,
            // list, pattern or predicate check, so exactLength 2 does not reject "" unless
            // mandatory is set.
            if (textToken.text.length() == 0) {
                if (mandatory) {
                    throw new MandatoryFieldException();
                }
                return;
            }
            // Exact length is checked before the range. For example, exactLength 4 with the text
            // "ABC" throws LengthMismatchException(4, 3) before minLength is looked at.
            if (exactLength != null && textToken.text.length() != exactLength.intValue()) {
                throw new LengthMismatchException(exactLength, textToken.text.length());
            }
            if (textToken.text.length() < minLength) {
                throw new MinLengthException(minLength, textToken.text.length());
            }
            if (textToken.text.length() > maxLength) {
                throw new MaxLengthException(maxLength, textToken.text.length());
            }
            // An empty allowedValues list accepts any value. Otherwise the text must equal one
            // entry exactly, so "s" fails against ["S", "K"].
            if (!allowedValues.isEmpty() && !allowedValues.contains(textToken.text)) {
                throw new ValueNotInListException(allowedValues, textToken.text);
            }
            // Regex.matches tests the whole text, not a substring, so "12a" fails DIGITS_PATTERN.
            if (pattern != null && !pattern.matches(textToken.text)) {
                throw new PatternMismatchException(pattern, textToken.text);
            }
            if (!((Boolean) predicate.invoke(textToken.text)).booleanValue()) {
                // A failed predicate reuses ValueNotInListException with a one-entry list built as
                // "f(" + text + ")". For example, the text "123" gives ["f(123)"].
                throw new ValueNotInListException(CollectionsKt.listOf("f(" + textToken.text + ')'), textToken.text);
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same Throwable unwrapped, so the checked exceptions above
            // leave this method without a throws clause. The throw keyword here only satisfies
            // flow analysis, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a CompositeStringRule for plain text with "" as the default value. Bits 2, 4, 8, 16
     * and 32 reset mandatory, exactLength, minLength, maxLength and allowedValues, and bit 1 has
     * no parameter. For example, mask 30 (2+4+8+16) makes the field mandatory with no length
     * limits but keeps the passed allowedValues.
     */
    public static ParseResult parseText$default(
        Either either, String name, boolean mandatory, Integer exactLength, int minLength, int maxLength,
        List allowedValues, int mask) {
        if ((mask & 2) != 0) {
            mandatory = true;
        }
        if ((mask & 4) != 0) {
            exactLength = null;
        }
        if ((mask & 8) != 0) {
            minLength = 0;
        }
        if ((mask & 16) != 0) {
            maxLength = Integer.MAX_VALUE;
        }
        if ((mask & 32) != 0) {
            allowedValues = EmptyList.INSTANCE;
        }
        // The fixed mask 4 selects TokenIdentity as the value mapper.
        return parseField$default(either, name, "", null,
                new CompositeStringRule(mandatory, exactLength, minLength, maxLength, allowedValues), 4);
    }

    /**
     * Works like parseText, but with a pattern, a value mapper and a predicate, and it builds both
     * stages here instead of going through parseField. Bits 2, 4, 8, 16, 32 and 64 pick the
     * defaults true, null, an empty list, DIGITS_PATTERN, StringIdentityMapper and AlwaysTrueRule.
     */
    public static ParseResult parseWithPattern$default(
        Either either, String name, boolean mandatory, Integer exactLength, List allowedValues, Regex pattern,
        Function1 mapper, Function1 predicate, int mask) {
        boolean mandatoryOrDefault = (mask & 2) != 0 ? true : mandatory;
        Integer exactLengthOrDefault = (mask & 4) != 0 ? null : exactLength;
        // the allowedValues argument is not used; only the empty list applies when bit 8 of the mask is set
        EmptyList allowedOrDefault = (mask & 8) != 0 ? EmptyList.INSTANCE : null;
        Regex patternOrDefault = (mask & 16) != 0 ? DIGITS_PATTERN : pattern;
        Function1 mapperOrDefault;
        if ((mask & 32) != 0) {
            mapperOrDefault = StringIdentityMapper.INSTANCE;
        } else {
            mapperOrDefault = mapper;
        }
        Function1 predicateOrDefault = (mask & 64) != 0 ? AlwaysTrueRule.INSTANCE : predicate;
        // The mapper reaches SafeTokenParser in the value-mapper slot, wrapped in MappedValueRule,
        // while the checks go in the rule slot. For the QR reference, for example, ZeroPadder
        // fills the mapper and ChecksumValidator the predicate.
        MappedValueRule mappedValueRule = new MappedValueRule(mapperOrDefault);
        PatternedStringRule patternedStringRule = new PatternedStringRule(mandatoryOrDefault, exactLengthOrDefault,
                allowedOrDefault, patternOrDefault, predicateOrDefault);
        return (ParseResult) either.map(new TokenToResultMapper("", name))
                .map(new SafeTokenParser(patternedStringRule, mappedValueRule, "", name));
    }

    /**
     * Length-range field whose default value is null, checked by FieldParser. Bit 2 resets
     * minLength to 0 and bit 4 resets maxLength to Integer.MAX_VALUE. Every call here passes mask
     * 2, so the minimum is 0 and only the given maximum applies.
     */
    public static ParseResult parseLengthRange$default(
        Either either, String name, int minLength, int maxLength, int mask) {
        if ((mask & 2) != 0) {
            minLength = 0;
        }
        if ((mask & 4) != 0) {
            maxLength = Integer.MAX_VALUE;
        }
        return parseField$default(either, name, null, null, new FieldParser(minLength, maxLength), 4);
    }

    /**
     * Same length handling as parseLengthRange, but with "" as the default value and TextParser as
     * the rule. Every call here also passes mask 2.
     */
    public static ParseResult parseLimitedText$default(
        Either either, String name, int minLength, int maxLength, int mask) {
        if ((mask & 2) != 0) {
            minLength = 0;
        }
        if ((mask & 4) != 0) {
            maxLength = Integer.MAX_VALUE;
        }
        return parseField$default(either, name, "", null, new TextParser(minLength, maxLength), 4);
    }

    /**
     * Expects, in order: a SpaceToken, the version, the coding, the creditor IBAN and a 7-token
     * address, a 7-token ultimate creditor, amount and currency, a 7-token debtor address,
     * reference type and reference, the message and an EndToken trailer. After these come optional
     * bill information, at most two alternative schemes, then only blank text. Running out of
     * tokens before the trailer throws UnexpectedEofException, while field content problems go
     * into the returned errors.
     */
    public static final ParseResult<Invoice> parseQrBill(Iterator<? extends Token> it) throws UnexpectedTokenException, CustomValidationException, UnexpectedEofException {
        // Reused for the expected-type lists and for the empty reference built when the type does
        // not parse.
        ReferenceType noneType = ReferenceType.NONE;
        Intrinsics.checkNotNullParameter(it, "$this$parse");
        // Each missing token in the fixed part of the layout throws UnexpectedEofException from
        // the matching else branch at the end of this method.
        if (it.hasNext()) {
            Token next = it.next();
            // The first token must be a SpaceToken; anything else aborts at once instead of
            // becoming a field error. The header stores the literal "SPC" rather than any token
            // text.
            Either qrTypeField = next instanceof SpaceToken ? new Right(next) : new Left(next);
            if (qrTypeField instanceof Left) {
                throw new CustomValidationException("SPC expected");
            }
            Intrinsics.checkNotNullParameter(it, "$this$parseHeader");
            if (it.hasNext()) {
                Token versionToken = it.next();
                Either versionField = versionToken instanceof TextToken ? new Right(versionToken) : new Left(versionToken);
                // Mask 106 (2+8+32+64) makes the version mandatory with an empty allowed list,
                // identity mapper and always-true predicate, while keeping exact length 4 and
                // VERSION_PATTERN.
                ParseResult version =
                        parseWithPattern$default(versionField, "Version",
                                                 false, 4,
                                                 null, VERSION_PATTERN, null,
                                                 null, 106);
                if (it.hasNext()) {
                    Token codingToken = it.next();
                    Either codingField = codingToken instanceof TextToken ? new Right(codingToken) : new Left(codingToken);
                    // The coding check goes through IntegerParseRule with length 1 and the allowed
                    // values [1]; 0 is the default value passed to parseField.
                    Integer codingLength = 1;
                    List allowedCodings = CollectionsKt.listOf(1);
                    ParseResult coding =
                            parseField$default(codingField, "Coding", 0, null,
                                               new IntegerParseRule(codingLength, allowedCodings),
                                               4);
                    // coding.value is unboxed here through Number.intValue, so the coding result
                    // must carry a number.
                    Header header =
                            new Header("SPC", (String) version.value,
                                       ((Number) coding.value).intValue());
                    List headerErrors = CollectionsKt.plus(version.errors,
                                                  coding.errors);
                    Intrinsics.checkNotNullParameter(headerErrors, "errors");
                    // Only a non-empty list is copied, with every error retagged through
                    // withLevel("Header"). The same pattern repeats below for CdtrInf, CcyAmt and
                    // QRCH.
                    if (!headerErrors.isEmpty()) {
                        Intrinsics.checkNotNullParameter("Header", "level");
                        int capacity = CollectionsKt.collectionSizeOrDefault(headerErrors, 10);
                        ArrayList leveledErrors = new ArrayList(capacity);
                        for (Object error : headerErrors) {
                            leveledErrors.add(
                                    ((ValidationError) error).withLevel("Header"));
                        }
                        headerErrors = leveledErrors;
                    }
                    Intrinsics.checkNotNullParameter(headerErrors, "errors");
                    Intrinsics.checkNotNullParameter(it, "$this$parseBeneficiary");
                    if (it.hasNext()) {
                        Token ibanToken = it.next();
                        Either ibanField = ibanToken instanceof TextToken ? new Right(ibanToken) : new Left(ibanToken);
                        // IbanRule(true) checks the creditor account, and the resulting value
                        // later decides which reference types are allowed.
                        ParseResult iban = parseField$default(ibanField, "IBAN", "", null, new IbanRule(true), 4);
                        // Consumes exactly seven tokens whatever address type is read; the
                        // creditor address is mandatory.
                        ParseResult creditorAddress = parseAddress(it, true).withLevel("Cdtr");
                        String ibanValue = (String) iban.value;
                        Address address = (Address) creditorAddress.value;
                        // A null address, as produced for an empty address type, is replaced by an
                        // UnstructuredAddress with empty name, null first line, empty second line
                        // and empty country. This way Beneficiary always receives an address
                        // object, while the related errors stay in the list.
                        if (address == null) {
                            address = new UnstructuredAddress("", null, "", "");
                        }
                        Beneficiary beneficiary = new Beneficiary(ibanValue, address);
                        List beneficiaryErrors = CollectionsKt.plus(iban.errors,
                                                           creditorAddress.errors);
                        Intrinsics.checkNotNullParameter(beneficiaryErrors, "errors");
                        if (!beneficiaryErrors.isEmpty()) {
                            Intrinsics.checkNotNullParameter("CdtrInf", "level");
                            int capacity = CollectionsKt.collectionSizeOrDefault(beneficiaryErrors, 10);
                            ArrayList leveledErrors = new ArrayList(capacity);
                            for (Object error : beneficiaryErrors) {
                                leveledErrors.add(((ValidationError) error).withLevel("CdtrInf"));
                            }
                            beneficiaryErrors = leveledErrors;
                        }
                        Intrinsics.checkNotNullParameter(beneficiaryErrors, "errors");
                        // The ultimate creditor takes seven tokens, the size of one address. Any
                        // content is only reported as FieldValidationError and never stored.
                        List ultimateCreditorErrors = parseNamedTokens(it, "AdrTp", "Name",
                                                       "StrtNmOrAdrLine1",
                                                       "BldgNbOrAdrLine2", "PstCd",
                                                       "TwnNm", "Ctry").withLevel(
                                "UltmtCdtr").errors;
                        Intrinsics.checkNotNullParameter(it, "$this$parseAmount");
                        if (it.hasNext()) {
                            Token amountToken = it.next();
                            Either amountField = amountToken instanceof TextToken ? new Right(amountToken) : new Left(amountToken);
                            // The amount text goes through DecimalRule, with BigDecimal.ZERO as
                            // the default value.
                            ParseResult amountResult =
                                    parseField$default(amountField, "Amt",
                                                       BigDecimal.ZERO,
                                                       null,
                                                       DecimalRule.INSTANCE,
                                                       4);
                            // The currency token must exist even when the amount check failed; end
                            // of input here still throws.
                            if (!it.hasNext()) {
                                throw new UnexpectedEofException();
                            }
                            Token currencyToken = it.next();
                            Either currencyField = currencyToken instanceof TextToken ? new Right(currencyToken) : new Left(currencyToken);
                            // The allowed currency texts are exactly the Currency constant names
                            // in declaration order, so adding a constant widens what the parser
                            // accepts.
                            Currency[] values = Currency.values();
                            ArrayList currencyNames =
                                    new ArrayList(values.length);
                            int index = 0;
                            for (int length = values.length; index < length; index++) {
                                currencyNames.add(values[index].name());
                            }
                            ParseResult currencyResult =
                                    parseText$default(currencyField, "Ccy",
                                                      false, null,
                                                      0, 0, currencyNames, 30);
                            Currency currency;
                            try {
                                currency =
                                        Currency.valueOf((String) currencyResult.value);
                            } catch (IllegalArgumentException ignored) {
                                // For text that names no Currency constant, valueOf throws
                                // IllegalArgumentException and CHF is stored in the Amount
                                // instead. The catch adds no error of its own.
                                currency = Currency.CHF;
                            }
                            // Pairs amountResult.value, cast to BigDecimal, with the resolved
                            // currency.
                            Amount amount = new Amount((BigDecimal) amountResult.value, currency);
                            List amountErrors = CollectionsKt.plus(amountResult.errors,
                                                          currencyResult.errors);
                            Intrinsics.checkNotNullParameter(amountErrors, "errors");
                            if (!amountErrors.isEmpty()) {
                                Intrinsics.checkNotNullParameter("CcyAmt", "level");
                                int capacity = CollectionsKt.collectionSizeOrDefault(amountErrors, 10);
                                ArrayList leveledErrors = new ArrayList(capacity);
                                for (Object error : amountErrors) {
                                    leveledErrors.add(
                                            ((ValidationError) error).withLevel("CcyAmt"));
                                }
                                amountErrors = leveledErrors;
                            }
                            Intrinsics.checkNotNullParameter(amountErrors, "errors");
                            Intrinsics.checkNotNullParameter(it, "$this$parsePayer");
                            // The debtor address is optional (mandatory false) but still consumes
                            // seven tokens. Its value is mapped by AddressMapper and later cast to
                            // Payer.
                            ParseResult payerResult = parseAddress(it, false).withLevel(
                                    "UltmtDbtr").map(AddressMapper.INSTANCE);
                            String beneficiaryIban = beneficiary.iban;
                            ReferenceType scorType = ReferenceType.SCOR;
                            ReferenceType qrrType = ReferenceType.QRR;
                            // a QR-IBAN requires a QR reference, a plain IBAN allows a creditor reference or none
                            List expectedTypes = QR_IBAN_PATTERN.matches(beneficiaryIban) ? CollectionsKt.listOf(
                                    qrrType) : IBAN_PATTERN.matches(beneficiaryIban) ? CollectionsKt.listOf(
                                    new ReferenceType[]{scorType, noneType}) : CollectionsKt.listOf(
                                    new ReferenceType[]{qrrType, scorType, noneType});
                            Intrinsics.checkNotNullParameter(it,
                                        "$this$parseReference");
                            Intrinsics.checkNotNullParameter(expectedTypes, "expectedTypes");
                            if (it.hasNext()) {
                                Token typeToken = it.next();
                                Either typeField = typeToken instanceof TextToken ? new Right(typeToken) : new Left(typeToken);
                                int typeCapacity = CollectionsKt.collectionSizeOrDefault(expectedTypes, 10);
                                ArrayList typeNames = new ArrayList(typeCapacity);
                                // Names are chosen by ordinal, so ReferenceType must keep QRR,
                                // SCOR and NONE as constants 0, 1 and 2. Any other ordinal throws
                                // NoWhenBranchMatchedException.
                                for (Object expected : expectedTypes) {
                                    ReferenceType expectedType = (ReferenceType) expected;
                                    Intrinsics.checkNotNullParameter(expectedType, "type");
                                    int ordinal = expectedType.ordinal();
                                    String typeName;
                                    // The wire names match the constant names except for the third
                                    // entry, which is written "NON" rather than "NONE".
                                    if (ordinal == 0) {
                                        typeName = "QRR";
                                    } else if (ordinal == 1) {
                                        typeName = "SCOR";
                                    } else if (ordinal == 2) {
                                        typeName = "NON";
                                    } else {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    typeNames.add(typeName);
                                }
                                // Mask 30 makes Tp mandatory with the allowed names built above,
                                // so "SCOR" is rejected for a QR-IBAN. ReferenceTypeDecoder then
                                // maps the text to a ReferenceType.
                                ParseResult typeResult = parseText$default(typeField, "Tp", false, null, 0, 0, typeNames, 30)
                                        .map(ReferenceTypeDecoder.INSTANCE);
                                ReferenceType parsedType = (ReferenceType) typeResult.value;
                                ParseResult referenceResult;
                                // With no usable type, the reference token is still skipped so the
                                // following fields stay aligned. An empty NONE reference then
                                // carries only the type errors.
                                if (parsedType == null) {
                                    skipTokens(it, 1);
                                    Reference emptyReference = new Reference(noneType, "");
                                    referenceResult = new ParseResult<>(emptyReference, typeResult.errors);
                                } else {
                                    int typeOrdinal = parsedType.ordinal();
                                    // Branches by ordinal in the same QRR, SCOR, NONE order as the
                                    // name table above.
                                    if (typeOrdinal == 0) {
                                        if (it.hasNext()) {
                                            Token referenceToken = it.next();
                                            Either referenceField = referenceToken instanceof TextToken ? new Right(referenceToken) : new Left(referenceToken);
                                            // Mask 26 (2+8+16) makes the QRR reference mandatory,
                                            // exactly 27 characters and all digits by
                                            // DIGITS_PATTERN, with ZeroPadder as mapper and
                                            // ChecksumValidator as predicate.
                                            ParseResult qrReference = parseWithPattern$default(referenceField, "Ref", false, 27, null, null, ZeroPadder.INSTANCE, ChecksumValidator.INSTANCE, 26);
                                            Reference reference =
                                                    new Reference((ReferenceType) typeResult.value,
                                                                  (String) qrReference.value);
                                            List referenceErrors = CollectionsKt.plus(typeResult.errors,
                                                                             qrReference.errors);
                                            referenceResult = new ParseResult<>(reference, referenceErrors);
                                        } else {
                                            throw new UnexpectedEofException();
                                        }
                                    } else if (typeOrdinal == 1) {
                                        if (it.hasNext()) {
                                            Token referenceToken = it.next();
                                            Either referenceField = referenceToken instanceof TextToken ? new Right(referenceToken) : new Left(referenceToken);
                                            // Mask 44 (4+8+32) clears exact length, minimum and
                                            // allowed list but keeps mandatory false and maximum
                                            // 25. A SCOR reference may therefore be empty or up to
                                            // 25 characters.
                                            ParseResult creditorReference = parseText$default(referenceField, "Ref", false, null, 0, 25, null, 44);
                                            Reference reference = new Reference((ReferenceType) typeResult.value, (String) creditorReference.value);
                                            List referenceErrors = CollectionsKt.plus(typeResult.errors, creditorReference.errors);
                                            referenceResult = new ParseResult<>(reference, referenceErrors);
                                        } else {
                                            throw new UnexpectedEofException();
                                        }
                                    } else if (typeOrdinal == 2) {
                                        // For NON, the reference token is consumed and any
                                        // non-empty text is flagged through parseNamedTokens, but
                                        // the stored reference text is always empty.
                                        List ignoredErrors = parseNamedTokens(it, "Ref").errors;
                                        ReferenceType noReferenceType = (ReferenceType) typeResult.value;
                                        Reference reference = new Reference(noReferenceType, "");
                                        List referenceErrors = CollectionsKt.plus(typeResult.errors, ignoredErrors);
                                        referenceResult = new ParseResult<>(reference, referenceErrors);
                                    } else {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                }
                                // Reference errors are tagged RmtInf once here; the type errors
                                // get the same level because each branch above merged them in.
                                ParseResult leveledReference =
                                        referenceResult.withLevel("RmtInf");
                                if (it.hasNext()) {
                                    Token messageToken = it.next();
                                    Either messageField = messageToken instanceof TextToken ? new Right(messageToken) : new Left(messageToken);
                                    // The unstructured message is optional, at most 140
                                    // characters, with null as default value; its errors get
                                    // AddInf and then RmtInf.
                                    ParseResult unstructuredMessage = parseLengthRange$default(messageField, "Ustrd", 0, 140, 2)
                                            .withLevel("AddInf").withLevel("RmtInf");
                                    if (it.hasNext()) {
                                        Token trailerToken = it.next();
                                        // Only an EndToken becomes Right here. UnitResultMapper
                                        // keeps Unit as the value, so this field contributes only
                                        // its errors.
                                        ParseResult trailer = parseField$default(trailerToken instanceof EndToken ? new Right(trailerToken) : new Left(trailerToken), "Trailer", Unit.INSTANCE, null, UnitResultMapper.INSTANCE, 4)
                                                .withLevel("AddInf").withLevel("RmtInf");
                                        Either billInfoField;
                                        // Bill information is optional. End of input right after
                                        // the trailer leaves it null and also skips the
                                        // alternative schemes.
                                        if (it.hasNext()) {
                                            Token billInfoToken = it.next();
                                            billInfoField = billInfoToken instanceof TextToken ? new Right(billInfoToken) : new Left(billInfoToken);
                                        } else {
                                            billInfoField = null;
                                        }
                                        ParseResult billInformation;
                                        if (billInfoField != null) {
                                            String message = (String) unstructuredMessage.value;
                                            // The message and the bill information share 140
                                            // characters. A 100-character message leaves a maximum
                                            // of 40 here, and a null message leaves the full 140.
                                            ParseResult billInfoResult =
                                                    parseLengthRange$default(billInfoField, "StrdBkgInf",
                                                                             0, 140 -
                                                                                   (message !=
                                                                                    null ? message.length() : 0),
                                                                             2);
                                            if (billInfoResult != null) {
                                                billInformation = billInfoResult.withLevel("AddInf").withLevel("RmtInf");
                                            } else {
                                                billInformation = null;
                                            }
                                        } else {
                                            billInformation = null;
                                        }
                                        Iterable alternativeSchemes;
                                        // Alternative schemes are read only when a
                                        // bill-information token was present, even if that token
                                        // was empty.
                                        if (billInformation != null) {
                                            // reads the next token as an alternative scheme, or ends the sequence at the end of input
                                            final class NextAlternativeScheme extends Lambda<ParseResult<String>> implements Function0<ParseResult<String>> {
                                                @Override
                                                public ParseResult<String> invoke() {
                                                    Either schemeField;
                                                    if (it.hasNext()) {
                                                        Token schemeToken = it.next();
                                                        if (schemeToken instanceof TextToken) {
                                                            schemeField = new Right(schemeToken);
                                                        } else {
                                                            schemeField = new Left(schemeToken);
                                                        }
                                                    } else {
                                                        schemeField = null;
                                                    }
                                                    // Each scheme is checked as optional with at most
                                                    // 100 characters.
                                                    return schemeField != null ? parseLengthRange$default(schemeField, "AltPmt", 0, 100, 2) : null;
                                                }

                                                public NextAlternativeScheme() {
                                                    super(0);
                                                }
                                            }
                                            // generateSequence calls invoke lazily, once per
                                            // element, and stops at its first null result.
                                            Sequence schemes = SequencesKt.generateSequence(new NextAlternativeScheme());
                                            Intrinsics.checkNotNullParameter(schemes, "$this$take");
                                            Sequence firstSchemes;
                                            // Applies Sequence.take(2) directly. At most two
                                            // tokens are read, because the take counter is checked
                                            // before the generator is called again.
                                            if (schemes instanceof DropTakeSequence) {
                                                firstSchemes = ((DropTakeSequence) schemes).take(2);
                                            } else {
                                                firstSchemes = new TakeSequence<>(schemes, 2);
                                            }
                                            EmptyResultPredicate predicate = EmptyResultPredicate.INSTANCE;
                                            Intrinsics.checkNotNullParameter(firstSchemes, "$this$filterNot");
                                            Intrinsics.checkNotNullParameter(predicate, "predicate");
                                            // toList forces the sequence now. It must run before
                                            // the trailing-token loop below, which would otherwise
                                            // drain the shared iterator first. Empty schemes are
                                            // dropped, so an empty first scheme and a filled
                                            // second one yield a one-element list.
                                            alternativeSchemes = SequencesKt.toList(SequencesKt.map(
                                                    new FilteringSequence<>(firstSchemes, false, predicate),
                                                    AltPmtInfExtractor.INSTANCE));
                                        } else {
                                            // Without bill information no scheme tokens are read,
                                            // which leaves any remaining tokens to the blank-text
                                            // check below.
                                            alternativeSchemes = EmptyList.INSTANCE;
                                        }
                                        // Every leftover token must be a TextToken for which
                                        // StringsKt.isBlank holds. Otherwise parsing stops with
                                        // UnexpectedTokenException at that token's position.
                                        while (it.hasNext()) {
                                            if (it.hasNext()) {
                                                Token trailingToken = it.next();
                                                Either trailingField = trailingToken instanceof TextToken ? new Right(trailingToken) : new Left(trailingToken);
                                                if (trailingField instanceof Left) {
                                                    Object unexpected = ((Left) trailingField).value;
                                                    int position = ((Token) unexpected).position;
                                                    String className = ((ClassReference) Reflection.getOrCreateKotlinClass(unexpected.getClass())).getSimpleName();
                                                    // A non-text token is reported by its position and
                                                    // Kotlin simple class name, or by "<unknown>" when
                                                    // the class has none, as an anonymous class does.
                                                    throw new UnexpectedTokenException(position, className == null ? "<unknown>" : className);
                                                }
                                                if (trailingField instanceof Right) {
                                                    Right right = (Right) trailingField;
                                                    // Text such as "  " passes StringsKt.isBlank.
                                                    // Non-blank text is reported by its position and the
                                                    // text itself.
                                                    if (!StringsKt.isBlank(((TextToken) right.value).text)) {
                                                        throw new UnexpectedTokenException(((TextToken) right.value).position, ((TextToken) right.value).text);
                                                    }
                                                }
                                            } else {
                                                throw new UnexpectedEofException();
                                            }
                                        }
                                        // A null debtor value casts to a null Payer without error.
                                        Payer payer = (Payer) payerResult.value;
                                        Reference reference = (Reference) leveledReference.value;
                                        String messageValue = (String) unstructuredMessage.value;
                                        String billInfoValue = billInformation != null ? (String) billInformation.value : null;
                                        // Copies each kept scheme's value in reading order;
                                        // AltPmtInfExtractor has already passed it through
                                        // NullToEmpty.
                                        ArrayList<String> schemeValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(alternativeSchemes, 10));
                                        for (Object scheme : alternativeSchemes) {
                                            schemeValues.add(
                                                    (String) ((ParseResult) scheme).value);
                                        }
                                        Invoice invoice = new Invoice(header, beneficiary, amount, payer, reference, messageValue, billInfoValue, schemeValues);
                                        // Errors follow token order: header, creditor, ultimate
                                        // creditor, amount, debtor, reference, message and
                                        // trailer, followed by bill information and schemes.
                                        List fieldErrors = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(headerErrors, beneficiaryErrors), ultimateCreditorErrors), amountErrors), payerResult.errors), leveledReference.errors), unstructuredMessage.errors), trailer.errors);
                                        List billInfoErrors;
                                        // billInformation is null when there was no
                                        // bill-information token; its errors then count as none.
                                        if (billInformation == null || (billInfoErrors = billInformation.errors) == null) {
                                            billInfoErrors = EmptyList.INSTANCE;
                                        }
                                        List allFieldErrors = CollectionsKt.plus(fieldErrors, billInfoErrors);
                                        Iterator schemeIterator = alternativeSchemes.iterator();
                                        List schemeErrors = EmptyList.INSTANCE;
                                        // Concatenates the error lists of the kept schemes, at
                                        // most two, in reading order.
                                        while (schemeIterator.hasNext()) {
                                            schemeErrors = CollectionsKt.plus(schemeErrors, ((ParseResult) schemeIterator.next()).errors);
                                        }
                                        List allErrors = CollectionsKt.plus(allFieldErrors, schemeErrors);
                                        Intrinsics.checkNotNullParameter(allErrors, "errors");
                                        // QRCH is applied last, so it is the outermost level on
                                        // every error. An empty list is returned unchanged.
                                        if (!allErrors.isEmpty()) {
                                            Intrinsics.checkNotNullParameter("QRCH", "level");
                                            int capacity = CollectionsKt.collectionSizeOrDefault(allErrors, 10);
                                            ArrayList leveledErrors = new ArrayList(capacity);
                                            for (Object error : allErrors) {
                                                leveledErrors.add(((ValidationError) error).withLevel("QRCH"));
                                            }
                                            allErrors = leveledErrors;
                                        }
                                        Intrinsics.checkNotNullParameter(allErrors, "errors");
                                        // The Invoice is built and returned whether or not errors
                                        // were found.
                                        return new ParseResult<>(invoice, allErrors);
                                    } else {
                                        throw new UnexpectedEofException();
                                    }
                                } else {
                                    throw new UnexpectedEofException();
                                }
                            } else {
                                throw new UnexpectedEofException();
                            }
                        } else {
                            throw new UnexpectedEofException();
                        }
                    } else {
                        throw new UnexpectedEofException();
                    }
                } else {
                    throw new UnexpectedEofException();
                }
            } else {
                throw new UnexpectedEofException();
            }
        } else {
            throw new UnexpectedEofException();
        }
    }

    /**
     * Reads exactly seven tokens in every branch: the type and six fields. Type "S" gives a
     * StructuredAddress, and "K" gives an UnstructuredAddress whose postcode and town must be
     * empty. An empty type gives a null value and only flags non-empty fields. Any other type
     * keeps the name and country and skips the rest.
     */
    public static final ParseResult<Address> parseAddress(Iterator<? extends Token> it, boolean mandatory) throws UnexpectedEofException {
        ParseResult result;
        Intrinsics.checkNotNullParameter(it, "$this$parseAddress");
        if (!it.hasNext()) {
            throw new UnexpectedEofException();
        }
        Token next = it.next();
        Either typeField = next instanceof TextToken ? new Right(next) : new Left(next);
        // Mask 28 (4+8+16) clears the length limits and keeps the passed mandatory flag with the
        // allowed values "S" and "K". type.hashCode() below requires the value to be non-null.
        ParseResult addressType = parseText$default(typeField, "AdrTp", mandatory, null, 0, 0, CollectionsKt.listOf(new String[]{"S", "K"}), 28);
        String type = (String) addressType.value;
        // A Java string switch: 75 and 83 are the hash codes of "K" and "S", and equals confirms
        // the match. Any other text falls through to the code after both branches.
        int hashCode = type.hashCode();
        if (hashCode != 75) {
            if (hashCode == 83 && type.equals("S")) {
                Intrinsics.checkNotNullParameter(it, "$this$parseStructuredAddress");
                if (!it.hasNext()) {
                    throw new UnexpectedEofException();
                }
                Token nameToken = it.next();
                Either nameField = nameToken instanceof TextToken ? new Right(nameToken) : new Left(nameToken);
                // For a structured address, the limits are: name 70, street 70, building number
                // 16, postcode 16, town 35. The country goes through CountryRule.
                ParseResult name = parseLimitedText$default(nameField, "Name", 0, 70, 2);
                if (!it.hasNext()) {
                    throw new UnexpectedEofException();
                }
                Token streetToken = it.next();
                Either streetField = streetToken instanceof TextToken ? new Right(streetToken) : new Left(streetToken);
                ParseResult street = parseLengthRange$default(streetField, "StrtNmOrAdrLine1",
                                                              0, 70, 2);
                if (!it.hasNext()) {
                    throw new UnexpectedEofException();
                }
                Token buildingToken = it.next();
                Either buildingField = buildingToken instanceof TextToken ? new Right(buildingToken) : new Left(buildingToken);
                ParseResult buildingNumber = parseLengthRange$default(buildingField, "BldgNbOrAdrLine2", 0, 16, 2);
                if (!it.hasNext()) {
                    throw new UnexpectedEofException();
                }
                Token postCodeToken = it.next();
                Either postCodeField = postCodeToken instanceof TextToken ? new Right(postCodeToken) : new Left(postCodeToken);
                ParseResult postCode = parseLimitedText$default(postCodeField, "PstCd", 0, 16, 2);
                if (!it.hasNext()) {
                    throw new UnexpectedEofException();
                }
                Token townToken = it.next();
                Either townField = townToken instanceof TextToken ? new Right(townToken) : new Left(townToken);
                ParseResult town = parseLimitedText$default(townField, "TwnNm", 0, 35, 2);
                if (!it.hasNext()) {
                    throw new UnexpectedEofException();
                }
                Token countryToken = it.next();
                // CountryRule checks the country, with "" as the default value.
                ParseResult country = parseField$default(countryToken instanceof TextToken ? new Right(countryToken) : new Left(countryToken), "Ctry", "", null,
                                                         CountryRule.INSTANCE,
                                                         4);
                // Errors are concatenated in field order: name, street, building number, postcode,
                // town, country.
                return new ParseResult<>(
                        new StructuredAddress((String) name.value,
                                              (String) street.value,
                                              (String) buildingNumber.value,
                                              (String) postCode.value,
                                              (String) town.value,
                                              (String) country.value),
                        CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(name.errors, street.errors),
                                                                 buildingNumber.errors),
                                                 postCode.errors),
                                         town.errors),
                                  country.errors));
            }
        } else if (type.equals("K")) {
            Intrinsics.checkNotNullParameter(it, "$this$parseUnstructuredAddress");
            if (!it.hasNext()) {
                throw new UnexpectedEofException();
            }
            Token nameToken = it.next();
            Either nameField = nameToken instanceof TextToken ? new Right(nameToken) : new Left(nameToken);
            // For a "K" address, the name, first line and second line are each limited to 70
            // characters.
            ParseResult name = parseLimitedText$default(nameField, "Name", 0, 70, 2);
            if (!it.hasNext()) {
                throw new UnexpectedEofException();
            }
            Token line1Token = it.next();
            Either line1Field = line1Token instanceof TextToken ? new Right(line1Token) : new Left(line1Token);
            ParseResult addressLine1 = parseLengthRange$default(line1Field, "StrtNmOrAdrLine1",
                                                                0, 70, 2);
            if (!it.hasNext()) {
                throw new UnexpectedEofException();
            }
            Token line2Token = it.next();
            Either line2Field = line2Token instanceof TextToken ? new Right(line2Token) : new Left(line2Token);
            // Unlike the first line, the second line uses parseLimitedText, so its default value
            // is "" instead of null.
            ParseResult addressLine2 = parseLimitedText$default(line2Field, "BldgNbOrAdrLine2", 0,
                                                                70, 2);
            // Postcode and town tokens are consumed but must be empty for a "K" address. Non-empty
            // text becomes an error, and nothing is stored.
            List ignoredErrors =
                    parseNamedTokens(it, "PstCd", "TwnNm").errors;
            if (!it.hasNext()) {
                throw new UnexpectedEofException();
            }
            Token countryToken = it.next();
            Either countryField = countryToken instanceof TextToken ? new Right(countryToken) : new Left(countryToken);
            // Mask 58 (2+8+16+32) makes the country mandatory with exactly two characters and no
            // allowed list, even though false is passed for mandatory.
            ParseResult country = parseText$default(countryField, "Ctry", false, 2, 0, 0, null, 58);
            return new ParseResult<>(new UnstructuredAddress((String) name.value, (String) addressLine1.value, (String) addressLine2.value, (String) country.value), CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(name.errors, addressLine1.errors), addressLine2.errors), ignoredErrors), country.errors));
        }
        // An empty type builds no address; the six remaining tokens are consumed and only checked
        // to be empty.
        if (addressType.empty) {
            result = new ParseResult<>(null, parseNamedTokens(it, "Name", "StrtNmOrAdrLine1", "BldgNbOrAdrLine2", "PstCd", "TwnNm", "Ctry").errors);
        } else {
            // A type that is neither "S", "K" nor empty still keeps the name and country, skips
            // the four middle tokens unchecked, and reports the type errors with them.
            if (it.hasNext()) {
                Token nameToken = it.next();
                Either nameField = nameToken instanceof TextToken ? new Right(nameToken) : new Left(nameToken);
                ParseResult name = parseLimitedText$default(nameField, "Name", 0,
                                                            70, 2);
                skipTokens(it, 4);
                if (it.hasNext()) {
                    Token countryToken = it.next();
                    Either countryField = countryToken instanceof TextToken ? new Right(countryToken) : new Left(countryToken);
                    ParseResult country = parseText$default(countryField, "Ctry", false, 2, 0, 0, null, 58);
                    result = new ParseResult<>(new UnstructuredAddress((String) name.value, null, "", (String) country.value), CollectionsKt.plus(CollectionsKt.plus(addressType.errors, name.errors), country.errors));
                } else {
                    throw new UnexpectedEofException();
                }
            } else {
                throw new UnexpectedEofException();
            }
        }
        return result;
    }

    /**
     * Consumes count tokens of any kind without checking them. A count of zero or less reads
     * nothing, and running out first throws UnexpectedEofException, leaving the iterator at its
     * end.
     */
    public static final void skipTokens(Iterator<? extends Token> it, int count) throws UnexpectedEofException {
        for (int i = 0; i < count; i++) {
            if (it.hasNext()) {
                it.next();
            } else {
                throw new UnexpectedEofException();
            }
        }
    }

    /**
     * Consumes one token per name and never keeps a value. The collectors add an
     * FieldValidationError, at the token's position, for each token they flag.
     */
    public static final ParseResult<Unit> parseNamedTokens(Iterator<? extends Token> it, String... names) throws UnexpectedEofException {
        // Shared by both local collector classes, which capture it together with the current name.
        List errors = new ArrayList();
        for (String name : names) {
            if (it.hasNext()) {
                Token next = it.next();
                // reports a text field that is not empty
                final class NonEmptyCollector extends Lambda<Unit> implements Function1<TextToken, Unit> {
                    @Override
                    public Unit invoke(TextToken token) {
                        Intrinsics.checkNotNullParameter(token, "token");
                        // Only length is tested, so whitespace-only text counts as content here,
                        // unlike the blank check on trailing tokens in parseQrBill.
                        if (token.text.length() > 0) {
                            errors.add(new FieldValidationError(CollectionsKt.listOf(name), token.position, true));
                        }
                        return Unit.INSTANCE;
                    }

                    public NonEmptyCollector() {
                        super(1);
                    }
                }
                // reports a token that is not a text field
                final class TokenCollector extends Lambda<Unit> implements Function1<Token, Unit> {
                    @Override
                    public Unit invoke(Token token) {
                        Intrinsics.checkNotNullParameter(token, "token");
                        errors.add(new FieldValidationError(CollectionsKt.listOf(name), token.position, true));
                        return Unit.INSTANCE;
                    }

                    public TokenCollector() {
                        super(1);
                    }
                }
                (next instanceof TextToken ? new Right(next) : new Left(next)).map(new TokenCollector()).map(new NonEmptyCollector());
            } else {
                throw new UnexpectedEofException();
            }
        }
        // The value is always Unit, and errors keep the order of the names. An empty names array
        // reads no tokens and returns no errors.
        return new ParseResult<>(Unit.INSTANCE, errors);
    }

    /**
     * The cast targets the type variable T, which is erased, so no check happens at run time and
     * the Throwable propagates unwrapped. The RuntimeException return type lets callers write
     * throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
