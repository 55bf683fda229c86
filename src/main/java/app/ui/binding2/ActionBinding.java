/*
 * Binds a confirmation layout's views to a ConfirmAction model and sends the action button's
 * clicks to that model. The constructor maps views from the inflated layout, marks the first pass
 * dirty and requests a rebind. executeBindings() then attaches the click listener, and only on
 * that pass. Setting a model just stores it and schedules a pass, because the model is read at
 * click time: onItemClicked() calls its showConnectivityWarning() when one is bound.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.scanner.ConfirmAction;
import app.ui.click.ItemClickListener;
import app.ui.click.ItemClickListener.ClickHandler;

import com.velritor.rch.scanner.R;

public class ActionBinding extends ActionBindingBase implements ClickHandler {
  /**
   * Maps layout view ids to slots 2 to 5 of the 6-slot array that mapBindings() returns. The
   * constructor reads slot 0 (the root) and slot 1 (the button) by index.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.toolbarContainer, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.textSummary, 4);
    viewIds.put(R.id.iconWarning, 5);
  }

  public final ConstraintLayout rootLayout;

  public final View.OnClickListener onClickListener;

  /**
   * Bit 1 marks a new model and bit 2 the first pass. Bit 2 is the only bit executeBindings() acts
   * on.
   */
  public long dirtyFlags;

  public ActionBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
  }

  private ActionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0, (Button) bindings[1], (ImageView) bindings[5], (TextView) bindings[4],
            (TextView) bindings[3], (View) bindings[2]);
    this.dirtyFlags = -1L;
    this.actionButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The listener is built once and reused. Its clicks reach onItemClicked() on this object.
    this.onClickListener = new ItemClickListener(this, 1);
    // This replaces the -1 set above, so the first pass sees only the setup bit.
    synchronized (this) {
      this.dirtyFlags = 2L;
    }
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
  public void setViewModel(ConfirmAction viewModel) {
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
      // Flags are copied and cleared under the lock. Bits set by a change during this pass then
      // schedule another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    if ((dirtyFlags & 2L) != 0L) {
      this.actionButton.setOnClickListener(this.onClickListener);
    }

  }

  @Override
  public final void onItemClicked(int itemNumber, View view) {
    // The model is read at click time, so a model set after binding still gets clicks. With no
    // model bound, the click does nothing.
    ConfirmAction viewModel = this.viewModel;
    boolean hasViewModel = false;
    if (viewModel != null) {
      hasViewModel = true;
    }

    if (hasViewModel) {
      viewModel.showConnectivityWarning();
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, since bit 2 is the only bit executeBindings() uses.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable of the app has BR id 8.
    if (variableId == 8) {
      setViewModel((ConfirmAction) variable);
      return true;
    }
    return false;
  }
}
