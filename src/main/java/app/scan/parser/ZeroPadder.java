package app.scan.parser;

public final class ZeroPadder extends l.n.b.l_2 implements l.n.a.l_2<String, String> {
    public static final ZeroPadder INSTANCE = new ZeroPadder();

    public ZeroPadder() {
        super(1);
    }

    /**
     * Left-pads with '0' to 27 characters. For example, "123" gets 24 zeros in front. Input of 27
     * or more characters is returned unchanged, not cut.
     */
    @Override
    public String e(String it) {
        l.n.b.k_2.d(it, "it");
        // When this check is true, the input is returned untouched.
        if (!l.s.l_2.f(it)) {
            l.n.b.k_2.d(it, "$this$padStart");
            int prefix = 27 - it.length();
            l.n.b.k_2.d(it, "$this$padStart");
            StringBuilder newBuilder = new StringBuilder(27);
            int i;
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
            newBuilder.append((CharSequence) it);
            String newInstance = newBuilder.toString();
            it = newInstance;
        }
        return it;
    }
}
