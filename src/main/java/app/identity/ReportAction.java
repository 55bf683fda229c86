package app.identity;

import l.i_2;

/**
 * Calls DeviceReporter.report on the receiver passed to the constructor.
 */
public final class ReportAction extends l.n.b.j_2 implements l.n.a.a<i_2> {
    @Override
    public i_2 a() {
        DeviceReporter receiver = (DeviceReporter) this.f;
        DeviceReporter.report(receiver);
        return i_2.a;
    }

    public ReportAction(DeviceReporter receiver) {
        super(0, receiver, DeviceReporter.class, "report", "report()V", 0);
    }
}
