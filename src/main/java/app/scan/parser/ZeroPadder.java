/*
 * Left-pads a non-blank string with '0' to 27 characters; blank strings, the empty string
 * included, come back unchanged.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ZeroPadder extends Lambda<String> implements Function1<String, String> {
    public static final ZeroPadder INSTANCE = new ZeroPadder();

    public ZeroPadder() {
        super(1);
    }

    @Override
    public String invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (!StringsKt.isBlank(it)) {
            Intrinsics.checkNotNullParameter(it, "$this$padStart");
            // prefix is the number of zeros needed; e.g. a 20-character string gives 7, so the
            // result is seven zeros followed by the text. A string of 27 or more characters gives
            // 0 or less, so nothing is added and nothing is cut.
            int prefix = 27 - it.length();
            Intrinsics.checkNotNullParameter(it, "$this$padStart");
            StringBuilder newBuilder = new StringBuilder(27);
            int i;
            // The loop appends before it tests, so this guard keeps it from adding a zero when no
            // padding is needed.
            if (1 <= prefix) 
			{
                i = 1;
                while (true) 
				{
                    newBuilder.append('0');
                    if (i == prefix) 
					{
                        break;
                    }
                    i++;
                }
            }
            newBuilder.append(it);
            it = newBuilder.toString();
        }
        return it;
    }
}
