/*
 * Holds the logo and toolbar views of the toolbar layout, stored as given after the root and local
 * field count go to ViewDataBinding.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * {@link ViewDataBinding} base class for the toolbar layout.
 */
public abstract class ToolbarBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView logo;
    @NonNull
    public final Toolbar toolbar;

    /**
     * ToolbarBinding passes zero local fields, slot 2 as logo and slot 1 as toolbar.
     */
    public ToolbarBaseBinding(
        @NonNull Object rootComponent,
        @NonNull View root,
        int localFieldCount,
        ImageView logo,
        Toolbar toolbar
    ) {
        super(rootComponent, root, localFieldCount);
        this.logo = logo;
        this.toolbar = toolbar;
    }
}
