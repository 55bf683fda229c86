/*
 * Binds a close layout to a SecurityAlertHolder and makes its button finish the holder's activity.
 * The constructor maps the views, marks the first pass and requests a rebind. executeBindings()
 * attaches the shared click listener only on that pass. A new holder is only stored and a pass
 * scheduled, because onItemClicked() reads it when the button is pressed and does nothing while
 * none is bound.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.scanner.SecurityAlertHolder;
import app.ui.click.ItemClickListener;
import app.ui.click.ItemClickListener.ClickHandler;

import com.velritor.rch.scanner.R;

public class CloseBinding extends CloseBindingBase implements ClickHandler {
  /**
   * Ids fill slots 2 to 5. The constructor reads slot 0 (the root) and slot 1 (the close button)
   * by index.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.toolbarContainer, 2);
    viewIds.put(R.id.title, 3);
    viewIds.put(R.id.body1, 4);
    viewIds.put(R.id.body2, 5);
  }

  public final ConstraintLayout rootLayout;

  public final View.OnClickListener onClickListener;

  /**
   * Bit 1 marks a new holder and bit 2 the first pass. The constructor replaces the initial -1
   * with 2 before any pass runs.
   */
  public long dirtyFlags = -1L;

  public CloseBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
  }

  private CloseBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0, (Button) bindings[1], (TextView) bindings[4],
            (TextView) bindings[5], (TextView) bindings[3], (View) bindings[2]);
    this.closeButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.onClickListener = new ItemClickListener(this, 1);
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
  public void setViewModel(SecurityAlertHolder viewModel) {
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
    // Copying and clearing under the lock keeps bits set during this pass for the next one.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    if ((dirtyFlags & 2L) != 0L) {
      this.closeButton.setOnClickListener(this.onClickListener);
    }
  }

  @Override
  public final void onItemClicked(int itemNumber, View view) {
    SecurityAlertHolder viewModel = this.viewModel;
    boolean hasViewModel = false;
    if (viewModel != null) {
      hasViewModel = true;
    }
    if (hasViewModel) {
      // The activity is taken from the holder bound at click time, so the activity finished is
      // whichever one that holder has then.
      viewModel.activity.finish();
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of ORing, because bit 2 is the only bit executeBindings() acts on.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable of the app has BR id 8.
    if (variableId == 8) {
      setViewModel((SecurityAlertHolder) variable);
      return true;
    }
    return false;
  }
}
