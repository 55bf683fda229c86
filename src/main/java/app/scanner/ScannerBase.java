/*
 * An empty abstract base type for the values that ScannerViewModel's pendingEvents carries.
 */
package app.scanner;

public abstract class ScannerBase {
    public ScannerBase(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    public ScannerBase() {}
}
