package app.identity;

public final class AppActivatedTask implements Runnable {
    public final DeviceReporter owner;

    @Override
    public final void run() {
        DeviceReporter service = this.owner;
        service.sendReport("appActivated", true);
    }

    public AppActivatedTask(DeviceReporter owner) {
        this.owner = owner;
    }
}
