/*
 * Holds the scan layout's camera preview, instruction and error texts, the included toolbar
 * binding and the ScanViewModel, for a subclass to bind. The constructor stores each view as
 * given. When a toolbar binding exists, it also links that binding as contained in this one.
 * Subclasses pass mapped views in this parameter order and implement setViewModel() to store the
 * model and request a rebind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import app.scanner.ScanViewModel;

public abstract class ScanBindingBase extends ViewDataBinding {
  public final PreviewView cameraPreview;

  public final TextView qrInvalidMessage;

  public final TextView qrInvalidTitle;

  public final TextView textManual1;

  public final TextView textManual2;

  public final TextView textManual3;

  public final TextView textManual4;

  public final TextView textManualNumber1;

  public final TextView textManualNumber2;

  public final TextView textManualNumber3;

  public final TextView textManualNumber4;

  public final TextView textManualTitle;

  public final TextView textSummary;

  public final TextView title;

  /**
   * The binding of the included toolbar layout. When it is null, no contained link is made.
   */
  public final ToolbarBaseBinding toolbarBinding;

  /**
   * CameraScanBinding reads this model in executeBindings() to reach its two LiveData fields.
   */
  public ScanViewModel viewModel;

  public ScanBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      PreviewView cameraPreview, TextView qrInvalidMessage, TextView qrInvalidTitle,
      TextView textManual1, TextView textManual2, TextView textManual3, TextView textManual4,
      TextView textManualNumber1, TextView textManualNumber2, TextView textManualNumber3,
      TextView textManualNumber4, TextView textManualTitle, TextView textSummary, TextView title,
      ToolbarBaseBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.qrInvalidMessage = qrInvalidMessage;
    this.qrInvalidTitle = qrInvalidTitle;
    this.textManual1 = textManual1;
    this.textManual2 = textManual2;
    this.textManual3 = textManual3;
    this.textManual4 = textManual4;
    this.textManualNumber1 = textManualNumber1;
    this.textManualNumber2 = textManualNumber2;
    this.textManualNumber3 = textManualNumber3;
    this.textManualNumber4 = textManualNumber4;
    this.textManualTitle = textManualTitle;
    this.textSummary = textSummary;
    this.title = title;
    this.toolbarBinding = toolbarBinding;
    // Links the included toolbar binding back to this containing binding.
    if (toolbarBinding != null) {
      setContainedBinding(toolbarBinding);
    }
  }

  public abstract void setViewModel(ScanViewModel viewModel);
}
