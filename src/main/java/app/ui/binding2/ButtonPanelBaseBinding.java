/*
 * Holds the views of a layout with a confirm button, a summary text, a title text and a toolbar
 * container, plus a nullable ActivityScopedObject view model; the constructor hands the root and
 * local field count to ViewDataBinding and then stores each view as given.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.scanner.ActivityScopedObject;

/**
 * {@link ViewDataBinding} base class for a layout with a single button bound to an {@link ActivityScopedObject}.
 */
public abstract class ButtonPanelBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View toolbarContainer;
    // variables
    @Nullable
    public ActivityScopedObject viewModel;

    /**
     * CodeInputBinding passes one local field and the mapped slots 1, 4, 3 and 2, in this
     * parameter order.
     */
    public ButtonPanelBaseBinding(
        @NonNull Object rootComponent,
        @NonNull View root,
        int localFieldCount,
        Button confirmButton,
        TextView summaryText,
        TextView titleText,
        View toolbarContainer
    ) {
        super(rootComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.toolbarContainer = toolbarContainer;
    }

    /**
     * CodeInputBinding registers the value as field 0 and sets bit 0x1, which its binding pass
     * does not read.
     */
    public abstract void setViewModel(@Nullable ActivityScopedObject bindingValue);
}
