/*
 * Holds a dialog layout's confirm button, message and title texts and background view, plus a
 * ServerErrorViewModel, for a subclass to bind. The subclass passes the mapped views in this
 * parameter order and implements setViewModel() to store the model and request a rebind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.scanner.ServerErrorViewModel;

public abstract class DialogBindingBase extends ViewDataBinding {
  public final Button confirmButton;

  public final TextView textMessage;

  public final TextView textTitle;

  public final View backgroundView;

  public ServerErrorViewModel viewModel;

  public DialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TextView textMessage, TextView textTitle,
      View backgroundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
    this.backgroundView = backgroundView;
  }

  public abstract void setViewModel(ServerErrorViewModel viewModel);
}
