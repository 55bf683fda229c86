package app.payment.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

public final class ParsedLineMapper extends Lambda<QualaLin> implements Function1<String, QualaLin> {

    public final MatchResult secondLineMatch;

    public QualaLin invoke(String codeLine1) {
        Intrinsics.checkNotNullParameter(codeLine1, "codeLine1");
        // codeLine1 becomes the checker's first line. The value from secondLineMatch is read on every
        // call.
        return CodeParser.parse(this.secondLineMatch.getValue(), new SecondLineChecker(codeLine1));
    }

    public ParsedLineMapper(MatchResult secondLineMatch) {
        super(1);
        this.secondLineMatch = secondLineMatch;
    }
}
