/*
 * Kotlin function reference that calls report on the DeviceReporter held as its receiver and
 * returns Unit; the constructor records the name "report" and the signature "report()V".
 */
package app.identity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ReportAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        DeviceReporter receiver = (DeviceReporter) this.receiver;
        receiver.report();
        return Unit.INSTANCE;
    }

    public ReportAction(DeviceReporter receiver) {
        super(0, receiver, DeviceReporter.class, "report", "report()V", 0);
    }
}
