/*
 * Holds the confirmation layout's button, warning icon, texts and toolbar container, plus the
 * ConfirmAction model, for a subclass to bind. The subclass passes the mapped views in this
 * parameter order and implements setViewModel() to store the model and schedule a rebind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.scanner.ConfirmAction;

public abstract class ActionBindingBase extends ViewDataBinding {
  public final Button actionButton;

  public final ImageView iconWarning;

  public final TextView textSummary;

  public final TextView title;

  public final View toolbarContainer;

  public ConfirmAction viewModel;

  public ActionBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ImageView iconWarning, TextView textSummary,
      TextView title, View toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconWarning = iconWarning;
    this.textSummary = textSummary;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
  }

  public abstract void setViewModel(ConfirmAction viewModel);
}
