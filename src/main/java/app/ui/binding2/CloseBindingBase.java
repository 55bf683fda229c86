/*
 * Holds the close layout's button, two body texts, title and toolbar container, plus the
 * SecurityAlertHolder, for a subclass. The subclass supplies the mapped views in this parameter
 * order and implements setViewModel() to store the holder and schedule a rebind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.scanner.SecurityAlertHolder;

public abstract class CloseBindingBase extends ViewDataBinding {
  public final Button closeButton;

  public final TextView body1;

  public final TextView body2;

  public final TextView title;

  public final View toolbarContainer;

  public SecurityAlertHolder viewModel;

  public CloseBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, TextView body1, TextView body2, TextView title,
      View toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.body1 = body1;
    this.body2 = body2;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
  }

  public abstract void setViewModel(SecurityAlertHolder viewModel);
}
