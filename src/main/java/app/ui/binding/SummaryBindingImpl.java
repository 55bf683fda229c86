/*
 * Binds an ActivityRouter to the summary layout. The buttons get two ResultClickListener objects,
 * made once in the constructor with ids 1 and 2 and this binding as their ActionHost, instead of
 * listeners read from the router. setState registers the router as observed field 0 and sets bit
 * 0x1, but executeBindings acts only on bit 0x2, which construction and invalidateAll set. So the
 * listeners are attached on the first pass and again after each invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velritor.rch.scanner.R;
import app.payment.slip.scan.ActivityRouter;
import app.ui.error.ResultClickListener;

public class SummaryBindingImpl extends SummaryBinding implements ResultClickListener.ActionHost {

    /**
     * Slots 4 to 6 are looked up by id; slots 0 to 3 (scroll view, root layout and the two
     * buttons) are not listed and come from layout tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static  {
        viewIdMap.put(R.id.toolbarContainer, 4);
        viewIdMap.put(R.id.title, 5);
        viewIdMap.put(R.id.textSummary, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View.OnClickListener secondClickListener;

    @NonNull
    public final View.OnClickListener firstClickListener;

    public long dirtyFlags = -1L;

    public SummaryBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdMap));
    }

    private SummaryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // firstButton comes from slot 3 and secondButton from slot 2; a local field count of 1
        // reserves observed field 0 for the router.
        super(bindingComponent, view, 1
                , (Button) bindings[3],
                (Button) bindings[2],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (View) bindings[4]);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // secondClickListener carries id 1 and firstClickListener id 2. Both are built before the
        // first requestRebind below, so executeBindings never finds them unset, and the same
        // objects are reused on every pass.
        this.secondClickListener =
                new ResultClickListener(this, 1);
        this.firstClickListener =
                new ResultClickListener(this, 2);

        synchronized(this) {
            // 0x2 is the refresh bit that executeBindings checks.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: return onChangeState((ActivityRouter) object, fieldId);
        }
        return false;
    }

    protected boolean onChangeState(ActivityRouter state, int fieldId) {
        // Only an all-properties change (fieldId 0) is handled. It sets 0x1 and returns true, so a
        // rebind is scheduled, but the button listeners do not read the router, so that pass
        // changes no view.
        switch (fieldId) {

            // all properties
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the refresh bit attaches the listeners; a pass started by setState alone leaves
        // them as they are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public void setState(@Nullable ActivityRouter state) {
        // Moves observation from any previous router to this one, so changes on a replaced router
        // no longer reach onChangeState.
        updateRegistration(0, state);
        this.state = state;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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
            // Any value that is not an ActivityRouter makes this cast throw ClassCastException.
            setState((ActivityRouter) variable);
            return true;
        }
        return false;
    }
}
