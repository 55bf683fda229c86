package app.scanner.binding;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import h.r.r;

public final class BottomNavListener implements BottomNavigationView.b_2 {

    public final r selectionLiveData;

    public BottomNavListener(r rVar) {
        this.selectionLiveData = rVar;
    }

    /**
     * Every tapped item is posted to the live data, and returning true accepts it as the
     * selection.
     */
    @Override
    public final boolean a(MenuItem menuItem) {
        l.n.b.k_2.d(menuItem, "item");
        this.selectionLiveData.l(menuItem);
        return true;
    }
}
