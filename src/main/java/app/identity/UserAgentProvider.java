package app.identity;

import l.n.b.k_2;

public final class UserAgentProvider {
    public final LazyValue<String> userAgent;

    public UserAgentProvider(String userAgentStringPostfix) {
        k_2.d(userAgentStringPostfix, "userAgentStringPostfix");
        // The agent string is built on the first get, not here.
        this.userAgent = new LazyValue<>(new UserAgentSupplier(userAgentStringPostfix));
    }

}
