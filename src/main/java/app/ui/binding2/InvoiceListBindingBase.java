/*
 * Holds the confirmation layout's two buttons, content layout, field list, progress bar, count and
 * scanned texts, title and toolbar container, plus the ConfirmationViewModel, for a subclass. The
 * constructor only stores what it is given. A subclass maps the views, passes them in this
 * parameter order and implements setViewModel() to store the model and request a rebind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.scanner.ConfirmationViewModel;

public abstract class InvoiceListBindingBase extends ViewDataBinding {
  public final Button buttonRescan;

  public final Button buttonSubmit;

  public final ConstraintLayout contentLayout;

  public final RecyclerView fieldsList;

  public final ProgressBar progressBar;

  public final TextView textCount;

  public final TextView textScanned;

  public final TextView title;

  public final View toolbarContainer;

  /**
   * Set through setViewModel(). The subclass reads it during binding passes and at click time.
   */
  public ConfirmationViewModel viewModel;

  public InvoiceListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonRescan, Button buttonSubmit, ConstraintLayout contentLayout,
      RecyclerView fieldsList, ProgressBar progressBar, TextView textScanned, TextView textCount,
      TextView title, View toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRescan = buttonRescan;
    this.buttonSubmit = buttonSubmit;
    this.contentLayout = contentLayout;
    this.fieldsList = fieldsList;
    this.progressBar = progressBar;
    this.textScanned = textScanned;
    this.textCount = textCount;
    this.title = title;
    this.toolbarContainer = toolbarContainer;
  }

  public abstract void setViewModel(ConfirmationViewModel viewModel);
}
