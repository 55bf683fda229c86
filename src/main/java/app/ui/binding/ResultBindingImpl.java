/*
 * Binds an InvalidQrInvoiceController to the result layout and watches it for changes. setState
 * registers the controller as observed field 0 and sets bit 0x1; onChangeState turns a change of
 * all properties into 0x1 and a change of dismissed into 0x2; construction and invalidateAll set
 * the refresh bit 0x4. executeBindings then reapplies listeners, adapters and the summary text on
 * 0x1 or 0x4, and redoes only the two visibilities when just dismissed changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velritor.rch.scanner.R;
import app.payment.slip.scan.InvalidQrInvoiceController;
import app.payment.slip.scan.InvoiceErrorAdapter;
import app.payment.slip.scan.RawTextAdapter;

public class ResultBindingImpl extends ResultBinding  {

    /**
     * Slots 10 to 13 are looked up by id; slots 0 to 9 are not listed and are filled from layout
     * tags, which the constructor clears afterwards.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static  {
        viewIdMap.put(R.id.toolbarContainer, 10);
        viewIdMap.put(R.id.title, 11);
        viewIdMap.put(R.id.textSummary1, 12);
        viewIdMap.put(R.id.textSummary3, 13);
    }

    public long dirtyFlags = -1L;

    public final NestedScrollView scrollView;

    public final ConstraintLayout rootLayout;

    public ResultBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 14 slots: 0 to 9 from tags and 10 to 13 from viewIdMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, viewIdMap));
    }

    private ResultBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // A local field count of 1 reserves observed field 0 for the controller. Buttons run
        // opposite to the slots: slot 9 is firstButton and slot 3 is fourthButton, the one hidden
        // once dismissed.
        super(bindingComponent, view,1
                , (Button) bindings[9],
                (Button) bindings[8],
                (Button) bindings[7],
                (Button) bindings[3],
                (ConstraintLayout) bindings[4],
                (RecyclerView) bindings[5],
                (RecyclerView) bindings[6],
                (TextView) bindings[12],
                (TextView) bindings[2],
                (TextView) bindings[13],
                (TextView) bindings[11],
                (View) bindings[10]);

        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.containerLayout.setTag(null);
        this.errorList.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.rawTextList.setTag(null);
        this.summaryText.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // 0x4 is the full-refresh bit, so the first pass applies everything even with no
            // controller set.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the controller that setState registers; no other local field is observed.
            case 0: return onChangeState((InvalidQrInvoiceController) object, fieldId);
        }
        return false;
    }

    protected boolean onChangeState(InvalidQrInvoiceController state, int fieldId) {
        // fieldId 0 means all properties changed and is treated like a new controller; fieldId 4
        // is dismissed, which only needs the visibilities redone. Any other property change
        // returns false, so no rebind follows from it.
        switch (fieldId) {

            // all properties
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }

            // state.dismissed
            case 4: {
                synchronized(this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public void setState(@Nullable InvalidQrInvoiceController state) {
        // Registering before storing moves the observer from any previous controller to the new
        // one, so a replaced controller no longer marks this binding dirty.
        updateRegistration(0, state);
        this.state = state;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        // Announces the change under id 8, the id setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so that changes arriving during this pass set bits
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InvalidQrInvoiceController state = this.state;
        InvoiceErrorAdapter invoiceErrorAdapter = null;
        String stateBeneficiary = null;
        String summaryString = null;
        View.OnClickListener stateAbortListenerAndroidViewViewOnClickListener = null;
        int stateContinueClickableViewVISIBLEViewGONE = 0;
        int stateContinueClickableViewGONEViewVISIBLE = 0;
        View.OnClickListener stateRetryListenerAndroidViewViewOnClickListener = null;
        View.OnClickListener stateContinueListenerAndroidViewViewOnClickListener = null;
        View.OnClickListener stateShareListenerAndroidViewViewOnClickListener = null;
        RawTextAdapter stateRawTextAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 means a new controller or a full refresh; a dismissed-only change (0x2) skips
            // rereading listeners, adapters and text.
            if ((dirtyFlags & 0x5L) != 0) {
                if (state != null) {
                    // read state.errorAdapter
                    invoiceErrorAdapter = state.errorAdapter;
                    // read state.abortListener
                    stateAbortListenerAndroidViewViewOnClickListener = state.abortListener;
                    // read state.continueListener
                    stateContinueListenerAndroidViewViewOnClickListener = state.continueListener;
                    // read state.beneficiaryName
                    stateBeneficiary = state.beneficiaryName;
                    // read state.shareListener
                    stateShareListenerAndroidViewViewOnClickListener = state.shareListener;
                    // read state.rawTextAdapter
                    stateRawTextAdapter = state.rawTextAdapter;
                    // read state.retryListener
                    stateRetryListenerAndroidViewViewOnClickListener = state.retryListener;
                }
                // Runs even when state is null, in which case the null beneficiary name is passed
                // to the format string.
                summaryString = this.summaryText.getResources().getString(R.string.msg_qrch_invalid_summary2, stateBeneficiary);
            }
            // A null controller counts as not dismissed.
            boolean stateDismissed = false;
            if (state != null) {
                // read state.dismissed
                stateDismissed = state.dismissed;
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if (stateDismissed) {
                    dirtyFlags |= 0x10L | 0x40L;
                }
                else {
                    dirtyFlags |= 0x8L | 0x20L;
                }
            }
            // read state.dismissed ? View.VISIBLE : View.GONE
            stateContinueClickableViewVISIBLEViewGONE = ((stateDismissed) ? (View.VISIBLE) : (View.GONE));
            // read state.dismissed ? View.GONE : View.VISIBLE
            stateContinueClickableViewGONEViewVISIBLE = ((stateDismissed) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null controller all four listeners and both adapters are set to null, which
            // clears any earlier ones.
            this.firstButton.setOnClickListener(stateAbortListenerAndroidViewViewOnClickListener);
            this.secondButton.setOnClickListener(stateRetryListenerAndroidViewViewOnClickListener);
            this.thirdButton.setOnClickListener(stateShareListenerAndroidViewViewOnClickListener);
            this.fourthButton.setOnClickListener(stateContinueListenerAndroidViewViewOnClickListener);
            errorList.setAdapter(invoiceErrorAdapter);
            rawTextList.setAdapter(stateRawTextAdapter);
            TextViewBindingAdapter.setText(summaryText, summaryString);
        }
        // Reached by any of the three bits, so visibility is redone on every pass that changes
        // anything.
        if ((dirtyFlags & 0x7L) != 0) {

            this.fourthButton.setVisibility(stateContinueClickableViewGONEViewVISIBLE);
            this.containerLayout.setVisibility(stateContinueClickableViewVISIBLEViewGONE);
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable of the app has BR id 8.
        if (variableId == 8) {
            // Any value that is not an InvalidQrInvoiceController makes this cast throw
            // ClassCastException.
            setState((InvalidQrInvoiceController) variable);
            return true;
        }
        return false;
    }
}
