package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * {@link ViewDataBinding} base class for a layout without variables.
 */
public abstract class BaseViewBinding extends ViewDataBinding {

    /**
     * Passes the local field count through unchanged. Subclasses that observe nothing pass 0, as
     * SingleViewBinding does.
     */
    public BaseViewBinding(
        @NonNull Object rootComponent,
        @NonNull View root,
        int localFieldCount
    ) {
        super(rootComponent, root, localFieldCount);
    }
}
