/*
 * Holds the views of the version check layout and a nullable VersionCheckViewModel; the
 * constructor hands the root and local field count to ViewDataBinding and stores each view as
 * given. VersionInfoBinding fills it from mapped slots and reads viewModel in its click handlers
 * and its binding pass.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.scanner.VersionCheckViewModel;

/**
 * {@link ViewDataBinding} base class for the version check layout bound to a {@link VersionCheckViewModel}.
 */
public abstract class VersionInfoBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button laterButton;
    /**
     * Carries the update listener, item 1 in VersionInfoBinding.
     */
    @NonNull
    public final Button updateButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView supportText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View toolbarContainer;
    /**
     * VersionInfoBinding sets it to the formatted msg_app_version string.
     */
    @NonNull
    public final TextView versionText;
    // variables
    @Nullable
    public VersionCheckViewModel viewModel;

    /**
     * VersionInfoBinding passes two local fields and the slots 3, 2, 8, 1, 7, 6, 5 and 4, in this
     * parameter order.
     */
    public VersionInfoBaseBinding(
        @NonNull Object rootComponent,
        @NonNull View root,
        int localFieldCount,
        Button laterButton,
        Button updateButton,
        ImageView icon,
        TextView infoText,
        TextView supportText,
        TextView titleText,
        View toolbarContainer,
        TextView versionText
    ) {
        super(rootComponent, root, localFieldCount);
        this.laterButton = laterButton;
        this.updateButton = updateButton;
        this.icon = icon;
        this.infoText = infoText;
        this.supportText = supportText;
        this.titleText = titleText;
        this.toolbarContainer = toolbarContainer;
        this.versionText = versionText;
    }

    /**
     * VersionInfoBinding implements this by setting bit 0x2, which refreshes button visibility,
     * info and version text.
     */
    public abstract void setViewModel(@Nullable VersionCheckViewModel bindingValue);
}
