package app.scanner;

public abstract class ScannerBase {
    /**
     * The marker argument is ignored; both constructors behave the same.
     */
    public ScannerBase(l.n.b.g_2 marker) {}

    public ScannerBase() {}
}
