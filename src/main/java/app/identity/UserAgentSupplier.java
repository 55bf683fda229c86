package app.identity;

public final class UserAgentSupplier extends l.n.b.l_2 implements l.n.a.a<String> {
    public final String userAgentStringPostfix;

    @Override
    public String a() {
        // If the http.agent property is unset, the result starts with "null ".
        return System.getProperty("http.agent") + ' ' + this.userAgentStringPostfix;
    }


    public UserAgentSupplier(String userAgentStringPostfix) {
        super(0);
        this.userAgentStringPostfix = userAgentStringPostfix;
    }


}
