/*
 * Binds the scan confirmation layout to an observable ConfirmationViewModel: a scanned-count text,
 * a summary title, a progress bar and the submit button's enabled state. setViewModel() registers
 * this binding on the model, so each property change reaches onFieldChange(), which sets one dirty
 * bit per field. executeBindings() then recomputes and writes only the views whose bits are set.
 * Submit starts the upload chain on the model's scan result. Rescan returns RESULT_OK with a
 * boolean extra and finishes the model's activity.
 */
package app.ui.binding2;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.scanner.ConfirmationViewModel;
import app.scanner.QualaLinUploader;
import app.scanner.QrInvoiceUploader;
import app.payment.model.Either;
import app.ui.click.ItemClickListener;
import app.ui.click.ItemClickListener.ClickHandler;

import com.velritor.rch.scanner.R;

public class InvoiceListBinding extends InvoiceListBindingBase implements ClickHandler {
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Ids fill slots 7 to 10. The constructor reads slots 0 to 6 (scroll view, root, scanned text,
    // count text, submit button, progress bar, rescan button) by index.
    viewIds.put(R.id.toolbarContainer, 7);
    viewIds.put(R.id.title, 8);
    viewIds.put(R.id.fields, 9);
    viewIds.put(R.id.constraintLayout2, 10);
  }

  public final NestedScrollView scrollView;

  public final ConstraintLayout rootLayout;

  public final View.OnClickListener onRescanClick;

  public final View.OnClickListener onSubmitClick;

  /**
   * Bit 1 is the model; 2, 4, 8 and 16 follow field ids 3, 5, 7 and 6; 32 is the first pass.
   * Higher bits only record branches inside executeBindings().
   */
  public long dirtyFlags = -1L;

  public InvoiceListBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIds));
  }

  private InvoiceListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 1, (Button) bindings[6], (Button) bindings[4], (ConstraintLayout) bindings[10],
            (RecyclerView) bindings[9], (ProgressBar) bindings[5], (TextView) bindings[2],
            (TextView) bindings[3], (TextView) bindings[8], (View) bindings[7]);
    this.buttonRescan.setTag(null);
    this.buttonSubmit.setTag(null);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    this.textScanned.setTag(null);
    this.textCount.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The numbers 2 and 1 are the cases onItemClicked() handles for rescan and submit.
    this.onRescanClick = new ItemClickListener(this, 2);
    this.onSubmitClick = new ItemClickListener(this, 1);
    synchronized (this) {
      // Bit 32 is the first pass, and it also gates attaching both click listeners.
      this.dirtyFlags = 32L;
    }
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0) {
      return false;
    }
    return onChangeViewModel((ConfirmationViewModel) object, fieldId);
  }

  /**
   * Field id 0 marks the whole model, and ids 3, 5, 7 and 6 each set one bit. Any other id returns
   * false, so no pass is requested.
   */
  private boolean onChangeViewModel(ConfirmationViewModel viewModel, int fieldId) {
    boolean changed;
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      changed = true;
    }
    else if (fieldId == 3) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
      }
      changed = true;
    }
    else if (fieldId == 5) {
      synchronized (this) {
        this.dirtyFlags |= 4L;
      }
      changed = true;
    }
    else if (fieldId == 7) {
      synchronized (this) {
        this.dirtyFlags |= 8L;
      }
      changed = true;
    }
    else {
      if (fieldId != 6) {
        changed = false;
        return changed;
      }

      synchronized (this) {
        this.dirtyFlags |= 16L;
      }
      changed = true;
    }

    return changed;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void setViewModel(ConfirmationViewModel viewModel) {
    // Registers before storing, so property changes of the new model reach onFieldChange().
    this.updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    ConfirmationViewModel viewModel = this.viewModel;
    String scannedText;
    int summaryTitleRes;
    boolean busy;
    int progressBarVisibility;
    // Mask 63 is any of bits 1 to 32. With none of them set, every derived value keeps its default
    // and no view is written.
    if ((dirtyFlags & 63L) != 0L) {
      // Mask 35 (bits 1, 2 and 32) covers the attempts count. For example, 3 attempts are
      // formatted into msg_confirmation_scanned, and with no model 0 is used.
      if ((dirtyFlags & 35L) != 0L) {
        int attempts = viewModel != null ? viewModel.attempts : 0;
        scannedText = this.textScanned.getResources().getString(R.string.msg_confirmation_scanned, Integer.valueOf(attempts));
      } else {
        scannedText = null;
      }
      // Mask 37 (bits 1, 4 and 32) covers the summary title resource, which is 0 when there is no
      // model.
      summaryTitleRes = (dirtyFlags & 37L) != 0L && viewModel != null ? viewModel.summaryTitleRes : 0;
      // Mask 57 (bits 1, 8, 16 and 32) covers busy and uploaded, the two inputs of the submit
      // button.
      long busyFlags = dirtyFlags & 57L;
      if (busyFlags != 0L) {
        if (viewModel != null) {
          busy = viewModel.busy;
        } else {
          busy = false;
        }
        if (busyFlags != 0L) {
          dirtyFlags |= busy ? 128L : 64L;
        }
        // Mask 41 (bits 1, 8 and 32) leaves out uploaded. Only a busy change or a full pass moves
        // the progress bar.
        if ((dirtyFlags & 41L) != 0L) {
          dirtyFlags |= busy ? 512L : 256L;
        }
        if ((dirtyFlags & 41L) != 0L) {
          progressBarVisibility = busy ? View.VISIBLE : View.GONE;
        } else {
          progressBarVisibility = 0;
        }
      } else {
        progressBarVisibility = 0;
        busy = false;
      }
    } else {
      progressBarVisibility = 0;
      summaryTitleRes = 0;
      busy = false;
      scannedText = null;
    }
    // Bit 64 is set only when not busy, so uploaded is read only in that case.
    boolean uploaded = (dirtyFlags & 64L) != 0L && viewModel != null ? viewModel.uploaded : false;
    long submitFlags = dirtyFlags & 57L;
    // Submit is enabled only while the model is neither busy nor uploaded. For example, busy false
    // with uploaded true gives !(true), so the button is disabled, while both false gives enabled.
    boolean submitEnabled = submitFlags != 0L ? !(busy ? true : uploaded) : false;

    // The listeners are attached on a full pass and then reused.
    if ((dirtyFlags & 32L) != 0L) {
      this.buttonRescan.setOnClickListener(this.onRescanClick);
      this.buttonSubmit.setOnClickListener(this.onSubmitClick);
    }

    if (submitFlags != 0L) {
      this.buttonSubmit.setEnabled(submitEnabled);
    }

    if ((dirtyFlags & 41L) != 0L) {
      this.progressBar.setVisibility(progressBarVisibility);
    }

    if ((dirtyFlags & 35L) != 0L) {
      TextViewBindingAdapter.setText(this.textScanned, scannedText);
    }

    if ((dirtyFlags & 37L) != 0L) {
      // The int overload treats summaryTitleRes as a string resource id.
      this.textCount.setText(summaryTitleRes);
    }

  }

  @Override
  public final void onItemClicked(int itemNumber, View view) {
    ConfirmationViewModel viewModel;
    Intent rescanIntent;
    boolean hasViewModel;
    // Clicks are ignored while no model is bound. Case 1 requires a non-null scanResult.
    switch (itemNumber) {
      case 1:
        viewModel = this.viewModel;

        hasViewModel = false;
        if (viewModel != null) {
          hasViewModel = true;
        }

        if (hasViewModel) {
          // Marks the model busy before the uploads are built. executeBindings() reads busy to
          // disable submit and show the progress bar once a pass runs.
          viewModel.setBusy(true);
          Either invoiceData = viewModel.scanResult;
          // QualaLinUploader is mapped first and QrInvoiceUploader second, and each is given the
          // same model.
          invoiceData.map(new QualaLinUploader(viewModel)).map(new QrInvoiceUploader(viewModel));
        }

        return;
      case 2:
        viewModel = this.viewModel;

        hasViewModel = false;
        if (viewModel != null) {
          hasViewModel = true;
        }

        if (hasViewModel) {
          // The flag is returned as true before the activity finishes.
          rescanIntent = (new Intent()).putExtra("cK*L[oXm#oD6#Lr/u2{zT4kb", true);
          viewModel.activity.setResult(Activity.RESULT_OK, rescanIntent);
          viewModel.activity.finish();
        }

        return;
      // Any other item number is ignored.
      default:
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. Bit 32 alone falls in every mask, so the next pass recomputes and
      // writes every view.
      this.dirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable of the app has BR id 8.
    if (variableId == 8) {
      setViewModel((ConfirmationViewModel) variable);
      return true;
    }
    return false;
  }
}
