package app.ui.binding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.scanner.CodeInputDialogHelper;

/**
 * {@link ViewDataBinding} base class for a dialog layout with three buttons bound to a {@link CodeInputDialogHelper}.
 */
public abstract class ThreeButtonBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button laterButton;
    @NonNull
    public final Button neverButton;
    @NonNull
    public final Button rateButton;
    // variables
    @Nullable
    public CodeInputDialogHelper dialogViewModel;

    /**
     * Views are stored as given. ThreeButtonDialogBinding passes later, never and rate
     * from slots 2, 3 and 1.
     */
    public ThreeButtonBaseBinding(
        @NonNull Object rootComponent,
        @NonNull View root,
        int localFieldCount,
        Button laterButton,
        Button neverButton,
        Button rateButton
    ) {
        super(rootComponent, root, localFieldCount);
        this.laterButton = laterButton;
        this.neverButton = neverButton;
        this.rateButton = rateButton;
    }

    /**
     * The value may be null, in which case every click handler does nothing.
     */
    public abstract void setViewModel(@Nullable CodeInputDialogHelper bindingValue);
}
