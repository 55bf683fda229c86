/*
 * Holds the scanner screen's state: LiveData for the menu and for progress, a pendingEvents
 * stream, the preferences store, a SecurityClient provider and a single-thread scheduled executor.
 * Construction starts a background thread that runs TesseractPreloader. enableMenu enables every
 * item of the menu once a menu has been assigned.
 */
package app.scanner;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import app.identity.SecurityClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class ScannerViewModel {
    public ScannerService scannerService;
    public CodeInputDialogHelper dialogHelper;
    public final Activity activity;
    /**
     * This is null until it is assigned from outside, and enableMenu treats null as a menu with no
     * items.
     */
    public Menu menu;
    public final androidx.lifecycle.MutableLiveData<Boolean> menuEnabled;
    public final androidx.lifecycle.MutableLiveData<Boolean> progressVisible;
    public final EncryptedPreferencesStore preferencesStore;
    public final SingleLiveEvent<ScannerBase> pendingEvents;
    public final javax.inject.Provider<SecurityClient> securityManager;
    /**
     * A single worker thread, created together with the view model, so tasks scheduled on it run
     * one at a time.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> timeoutTask;

    public ScannerViewModel(final Activity activity, final EncryptedPreferencesStore preferencesStore, final javax.inject.Provider<SecurityClient> securityManager) {
        this.progressVisible = new androidx.lifecycle.MutableLiveData<Boolean>();
        this.menuEnabled = new androidx.lifecycle.MutableLiveData<Boolean>();
        this.pendingEvents = new SingleLiveEvent<ScannerBase>();
        this.activity = activity;
        this.preferencesStore = preferencesStore;
        this.securityManager = securityManager;
        // Preload the OCR classes in the background.
        new Thread(TesseractPreloader.INSTANCE).start();
    }

    public void enableMenu() {
        this.menuEnabled.setValue(Boolean.FALSE);
        int size;
        // With no menu, size stays 0 and the loop does nothing. Any item that comes back null is
        // skipped.
        if (this.menu != null) {
            size = this.menu.size();
        } else {
            size = 0;
        }
        for (int i = 0; i < size; ++i) {
            final Menu menu = this.menu;
            if (menu != null) {
                final MenuItem item = menu.getItem(i);
                if (item != null) {
                    item.setEnabled(true);
                }
            }
        }
    }
}
