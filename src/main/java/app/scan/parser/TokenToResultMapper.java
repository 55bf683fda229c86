package app.scan.parser;

/**
 * Builds an error result holding the fallback value.
 */
public final class TokenToResultMapper extends l.n.b.l_2 implements l.n.a.l_2 {
    public final String fieldName;
    public final Object value;

    public TokenToResultMapper(Object r, String str) {
        super(1);
        this.value = r;
        this.fieldName = str;
    }

    @Override
    public Object e(Object input) {
        Token token = (Token) input;
        l.n.b.k_2.d(token, "token");
        // Only an empty text token counts as a missing mandatory field.
        if (token instanceof TextToken) {
            if (((TextToken) token).text.length() == 0) {
                return new ParseResult(this.value, b.d.b.d.i0.h_2.Q(new FieldMandatoryError(b.d.b.d.i0.h_2.Q(this.fieldName), token.position)));
            }
        }
        // Non-empty text, SPC and EPD tokens all become a FieldValidationError with notEmpty
        // false.
        return new ParseResult(this.value, b.d.b.d.i0.h_2.Q(new FieldValidationError(b.d.b.d.i0.h_2.Q(this.fieldName), token.position, false)));
    }
}
