package app.ui.click;

import android.view.View;

/**
 * A click listener that bundles an item position with the click event.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * The handler receives the position fixed at construction, not the position the item holds
     * when clicked.
     */
    public final ClickHandler handler;
    public final int position;

    public ItemClickListener(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        handler.onItemClicked(position, view);
    }

    public interface ClickHandler {
        void onItemClicked(int position, View view);
    }
}
