/*
 * Builds the user-agent text as the http.agent system property, a space and the stored postfix;
 * when the property is unset, string concatenation yields "null suffix".
 */
package app.identity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserAgentSupplier extends Lambda<String> implements Function0<String> {
    public final String userAgentStringPostfix;

    @Override
    public String invoke() {
        return System.getProperty("http.agent") + ' ' + this.userAgentStringPostfix;
    }


    public UserAgentSupplier(String userAgentStringPostfix) {
        super(0);
        this.userAgentStringPostfix = userAgentStringPostfix;
    }


}
