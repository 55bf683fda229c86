/*
 * Passes bottom navigation selections into a MediatorLiveData, so observers receive the selected
 * menu item.
 */
package app.scanner.binding;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MediatorLiveData selectionLiveData;

    public BottomNavListener(MediatorLiveData selectionLiveData) {
        this.selectionLiveData = selectionLiveData;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // postValue can be called from any thread and delivers the item later on the main thread;
        // returning true shows the item as selected.
        this.selectionLiveData.postValue(menuItem);
        return true;
    }
}
