/*
 * Holds a user-agent string, the system "http.agent" property followed by the given suffix, built
 * once on the first get.
 */
package app.identity;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgentProvider {
    public final LazyValue<String> userAgent;

    public UserAgentProvider(String userAgentStringPostfix) {
        Intrinsics.checkNotNullParameter(userAgentStringPostfix, "userAgentStringPostfix");
        this.userAgent = new LazyValue<>(new UserAgentSupplier(userAgentStringPostfix));
    }

}
