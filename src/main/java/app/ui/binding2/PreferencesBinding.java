/*
 * Binds the preferences layout so its footer shows the presenter's version name through a
 * formatted string resource. The constructor maps views from the inflated layout, marks the first
 * pass and requests a rebind. setViewModel() stores the presenter and marks it dirty, and
 * executeBindings() rebuilds and sets the footer text whenever either bit is set.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.scanner.PreferencesPresenter;

import com.velritor.rch.scanner.R;

public class PreferencesBinding extends PreferencesBindingBase {
  /**
   * Ids fill slots 3 to 8. The constructor reads slot 0 (the scroll view), slot 1 (the root) and
   * slot 2 (the footer text) by index.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.toolbarContainer, 3);
    viewIds.put(R.id.title, 4);
    viewIds.put(R.id.section1Title, 5);
    viewIds.put(R.id.section1Content, 6);
    viewIds.put(R.id.section2Title, 7);
    viewIds.put(R.id.section2Content, 8);
  }

  public final ScrollView scrollView;

  public final ConstraintLayout rootLayout;

  /**
   * Bit 1 marks a new presenter and bit 2 the first pass. Mask 3 in executeBindings() covers both.
   */
  public long dirtyFlags;

  public PreferencesBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 9, null, viewIds));
  }

  private PreferencesBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5],
            (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[4],
            (View) bindings[3]);
    this.dirtyFlags = -1L;
    this.textFooter.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[1];
    this.rootLayout.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
  public void setViewModel(PreferencesPresenter viewModel) {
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
    // Copied and cleared under the lock, so a change during this pass sets bits for the next one.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    long changeMask = 3L;
    String footerText = null;
    if ((dirtyFlags & changeMask) != 0L) {
      // With no presenter, null is passed as the format argument to msg_preferences_footer.
      footerText = this.viewModel != null ? this.viewModel.versionName : null;
      footerText = this.textFooter.getResources().getString(R.string.msg_preferences_footer, footerText);
    }
    if ((dirtyFlags & changeMask) != 0L) {
      TextViewBindingAdapter.setText(this.textFooter, footerText);
    }
  }

  @Override
  public void invalidateAll() {
    // On the next pass the footer is rebuilt from whatever presenter is current.
    synchronized (this) {
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable of the app has BR id 8.
    if (variableId == 8) {
      setViewModel((PreferencesPresenter) variable);
      return true;
    }
    return false;
  }
}
