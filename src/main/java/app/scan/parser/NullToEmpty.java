/*
 * Replaces a null string with "" and returns any other string unchanged, so later steps never see
 * null.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullToEmpty extends Lambda<String> implements Function1<String, String> {
    public static final NullToEmpty INSTANCE = new NullToEmpty();

    public NullToEmpty() {
        super(1);
    }

    @Override
    public String invoke(String str) {
        return str != null ? str : "";
    }
}
