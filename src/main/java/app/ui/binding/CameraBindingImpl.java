/*
 * Concrete binding for the camera layout. It finds the views once by id, hands them to
 * CameraBinding and keeps a dirty-flag word that construction and invalidateAll set to 1 and
 * executeBindings clears. With no variables and no observed fields, a rebind only clears that
 * flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velritor.rch.scanner.R;

import com.velritor.rch.scanner.lib.scanner.CameraView;
import com.velritor.rch.scanner.lib.view.QualaLinMask;
import com.velritor.rch.scanner.lib.view.QrCodeMask;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class CameraBindingImpl extends CameraBinding  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is not listed and
     * holds the root layout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static  {
        viewIdMap.put(R.id.qualaLinPreview, 1);
        viewIdMap.put(R.id.qualaLinPreviewMask, 2);
        viewIdMap.put(R.id.qrCodePreviewMask, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.cameraControls, 5);
        viewIdMap.put(R.id.flashOn, 6);
        viewIdMap.put(R.id.flashOff, 7);
        viewIdMap.put(R.id.cameraModeSelection, 8);
    }

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public CameraBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 9 is the slot count: the root at 0 plus the eight ids in viewIdMap at 1 through 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIdMap));
    }

    private CameraBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {

        // Slots are reordered to CameraBinding's parameter order; for example slot 7 (flashOff)
        // becomes flashOffButton and slot 6 becomes flashOnButton. A local field count of 0 means
        // nothing is observed.
        super(bindingComponent, view,0
                , (RadioGroup) bindings[5],
                (BottomNavigationView) bindings[8],
                (RadioButton) bindings[7],
                (RadioButton) bindings[6],
                (CameraView) bindings[1],
                (QualaLinMask) bindings[2],
                (QrCodeMask) bindings[3],
                (Toolbar) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Tagging the root with this binding lets the data binding library find the binding again
        // from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // Starts dirty so that the first scheduled pass runs executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
