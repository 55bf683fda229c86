/*
 * A shared string function that returns its non-null argument unchanged, for use where a string
 * transform is required but no change is wanted.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringIdentityMapper extends Lambda<String> implements Function1<String, String> {

    public static final StringIdentityMapper INSTANCE = new StringIdentityMapper();

    public StringIdentityMapper() {
        super(1);
    }

    @Override
    public String invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it;
    }
}
