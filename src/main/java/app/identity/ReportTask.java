/*
 * Runnable that makes its DeviceReporter send a report for the stored event name, always with the
 * flag set to true.
 */
package app.identity;

public final class ReportTask implements Runnable {
    public final DeviceReporter receiver;
    public final String eventName;

    @Override
    public final void run() {
        this.receiver.sendReport(this.eventName, true);
    }

    public ReportTask(DeviceReporter receiver, String eventName) {
        this.receiver = receiver;
        this.eventName = eventName;
    }
}
