/*
 * Declares the views of a layout with a title, two summary lines, an invoice image and two
 * buttons, plus the QrCodeNotRecognizedController held in state. QualaLinBindingImpl supplies the
 * views and implements setState, through which the controller's listeners reach the two buttons.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.payment.slip.scan.QrCodeNotRecognizedController;

public abstract class QualaLinBinding extends ViewDataBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageView qrInvoiceImage;

    @NonNull
    public final TextView summaryLine1;

    @NonNull
    public final TextView summaryLine2;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View toolbarContainer;

    /**
     * Read by the subclass's executeBindings; assign it through setState rather than directly, or
     * no rebind is scheduled.
     */
    public QrCodeNotRecognizedController state;

    public abstract void setState(@Nullable QrCodeNotRecognizedController state);

    /**
     * Views are positional. QualaLinBindingImpl passes bindings slots in this order, so changes
     * must be made on both sides.
     */
    public QualaLinBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, ImageView qrInvoiceImage, TextView summaryLine1, TextView summaryLine2, TextView titleText, View toolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.qrInvoiceImage = qrInvoiceImage;
        this.summaryLine1 = summaryLine1;
        this.summaryLine2 = summaryLine2;
        this.titleText = titleText;
        this.toolbarContainer = toolbarContainer;
    }
}
