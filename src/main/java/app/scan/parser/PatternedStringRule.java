package app.scan.parser;

import java.util.List;

/**
 * Parser rule for string fields whose pattern and extra validator are chosen per instance. Both
 * minimum-length slots are passed as 0.
 */
public final class PatternedStringRule extends l.n.b.l_2 implements l.n.a.l_2<TextToken, ParseResult<String>> {

    public final boolean required;

    public final Integer maxLength;

    public final List allowedValues;

    public final l.s.e pattern;

    public final l.n.a.l_2 validator;

    public PatternedStringRule(boolean required, Integer maxLength, List allowedValues, l.s.e pattern, l.n.a.l_2 validator) {
        super(1);
        this.required = required;
        this.maxLength = maxLength;
        this.allowedValues = allowedValues;
        this.pattern = pattern;
        this.validator = validator;
    }

    @Override
    public Object e(Object obj) {
        TextToken textToken = (TextToken) obj;
        l.n.b.k_2.d(textToken, "$receiver");
        boolean required = this.required;
        Integer length = this.maxLength;
        List list = this.allowedValues;
        l.s.e pattern = this.pattern;
        QrBillParser.validateToken(textToken, required, length, 0, 0, list, this.validator, pattern, 12);
        // The text is returned untouched once validation has passed.
        return new ParseResult(textToken.text, l.j.k_2.e);
    }
}
