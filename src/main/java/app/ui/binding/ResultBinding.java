/*
 * Declares the views of a result layout: four buttons, a container, two recycler lists for errors
 * and raw text, three summary texts, a title and a toolbar container, plus the
 * InvalidQrInvoiceController in state. ResultBindingImpl fills in the views and implements
 * setState, which wires the controller's listeners, adapters and text into them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.slip.scan.InvalidQrInvoiceController;

public abstract class ResultBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final RecyclerView errorList;

    @NonNull
    public final RecyclerView rawTextList;

    @NonNull
    public final TextView summaryLine1;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView summaryLine3;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View toolbarContainer;

    /**
     * Set it through setState, so that the controller is observed and a rebind is scheduled.
     */
    public InvalidQrInvoiceController state;

    public abstract void setState(@Nullable InvalidQrInvoiceController state);

    /**
     * Views are matched by position to ResultBindingImpl's slot casts, so this parameter order
     * must stay in step with that code.
     */
    public ResultBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, ConstraintLayout containerLayout, RecyclerView errorList, RecyclerView rawTextList, TextView summaryLine1, TextView summaryText, TextView summaryLine3, TextView titleText, View toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.containerLayout = containerLayout;
        this.errorList = errorList;
        this.rawTextList = rawTextList;
        this.summaryLine1 = summaryLine1;
        this.summaryText = summaryText;
        this.summaryLine3 = summaryLine3;
        this.titleText = titleText;
        this.toolbarContainer = toolbarContainer;
    }
}
