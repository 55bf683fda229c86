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
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView supportText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView versionText;
    // variables
    @Nullable
    public VersionCheckViewModel viewModel;

    public VersionInfoBaseBinding(
        @NonNull Object rootComponent,
        @NonNull View root,
        int localFieldCount,
        Button primaryButton,
        Button secondaryButton,
        ImageView icon,
        TextView titleText,
        TextView summaryText,
        TextView supportText,
        View divider,
        TextView versionText
    ) {
        super(rootComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.icon = icon;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.supportText = supportText;
        this.divider = divider;
        this.versionText = versionText;
    }

    /**
     * VersionInfoBinding implements this by setting bit 0x2, which refreshes button visibility,
     * title and version text.
     */
    public abstract void setViewModel(@Nullable VersionCheckViewModel bindingValue);
}
