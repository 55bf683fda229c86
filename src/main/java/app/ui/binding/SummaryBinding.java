/*
 * Declares the views of a summary layout: two buttons, a summary text, a title and a toolbar
 * container, plus an ActivityRouter in state that is set through setState, which
 * SummaryBindingImpl implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.payment.slip.scan.ActivityRouter;

public abstract class SummaryBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View toolbarContainer;

    public ActivityRouter state;

    public abstract void setState(@Nullable ActivityRouter state);

    /**
     * Views are passed by position from SummaryBindingImpl's slot casts, so the two orders must
     * match.
     */
    public SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, TextView summaryText, TextView titleText, View toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.toolbarContainer = toolbarContainer;
    }
}
