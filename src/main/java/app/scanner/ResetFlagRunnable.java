/*
 * Posts false to the view model's progressVisible. postValue lets this run from any thread, such
 * as an executor's.
 */
package app.scanner;

public final class ResetFlagRunnable implements Runnable
{
    public final ScannerViewModel viewModel;
    
    public ResetFlagRunnable(final ScannerViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public final void run() {
        this.viewModel.progressVisible.postValue(false);
    }
}
