/*
 * Runnable that, when run, asks its DeviceReporter to send an "appActivated" report with the flag
 * set to true.
 */
package app.identity;

public final class AppActivatedTask implements Runnable {
    public final DeviceReporter owner;

    @Override
    public final void run() {
        this.owner.sendReport("appActivated", true);
    }

    public AppActivatedTask(DeviceReporter owner) {
        this.owner = owner;
    }
}
