/*
 * Binds a QrCodeNotRecognizedController to its layout. setState stores it, sets dirty bit 0x1 and
 * schedules a rebind; executeBindings then copies the controller's abortListener and retryListener
 * onto the first and second buttons. Bit 0x2 marks a full refresh and is set at construction and
 * by invalidateAll. The controller is not observed, so later changes to its listener fields only
 * show after another setState or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velritor.rch.scanner.R;
import app.payment.slip.scan.QrCodeNotRecognizedController;

public class QualaLinBindingImpl extends QualaLinBinding  {

    /**
     * Only views without bound values are looked up by id, into slots 4 to 8; slots 0 to 3 (scroll
     * view, content layout and the two buttons) are not listed and are filled from their layout
     * tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static  {
        viewIdMap.put(R.id.toolbarContainer, 4);
        viewIdMap.put(R.id.title, 5);
        viewIdMap.put(R.id.textSummary1, 6);
        viewIdMap.put(R.id.textSummary2, 7);
        viewIdMap.put(R.id.qrInvoiceImage, 8);
    }

    public final ConstraintLayout contentLayout;

    public final ScrollView scrollView;

    public long dirtyFlags = -1L;

    public QualaLinBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIdMap));
    }

    private QualaLinBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // firstButton comes from slot 3 and secondButton from slot 2; swapping these casts would
        // swap the abort and retry listeners.
        super(bindingComponent, view,0
                , (Button) bindings[3],
                (Button) bindings[2],
                (ImageView) bindings[8],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (View) bindings[4]);
        // These tags were only needed to find the views, so they are cleared once the views are
        // held.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x2 makes the first executeBindings run even before any controller is set.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setState(@Nullable QrCodeNotRecognizedController state) {
        this.state = state;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from construction or invalidateAll.
            this.dirtyFlags |= 0x1L;
        }
        // Announces the change under id 8, the same id setVariable accepts, to anything listening
        // on this binding.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a setState that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        QrCodeNotRecognizedController state = this.state;
        View.OnClickListener stateAbortListenerAndroidViewViewOnClickListener = null;
        View.OnClickListener stateRetryListenerAndroidViewViewOnClickListener = null;

        // 0x3 covers the state bit and the refresh bit; with a null state both listeners stay
        // null, so the buttons lose any earlier listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (state != null) {
                // read state.abortListener
                stateAbortListenerAndroidViewViewOnClickListener = state.abortListener;
                // read state.retryListener
                stateRetryListenerAndroidViewViewOnClickListener = state.retryListener;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstButton.setOnClickListener(stateAbortListenerAndroidViewViewOnClickListener);
            this.secondButton.setOnClickListener(stateRetryListenerAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable of the app has BR id 8.
        if (variableId == 8) {
            // Any value that is not a QrCodeNotRecognizedController makes this cast throw
            // ClassCastException.
            setState((QrCodeNotRecognizedController) variable);
            return true;
        }
        return false;
    }
}
