package app.identity;

public final class AppActivatedTask implements Runnable {
    public final ActivityListener owner;

    @Override
    public final void run() {
        // The reporter is read when the task runs, not when it is built.
        DeviceReporter service = this.owner.reporter;
        service.sendReport("appActivated", true);
    }

    public AppActivatedTask(ActivityListener listener) {
        this.owner = listener;
    }
}
