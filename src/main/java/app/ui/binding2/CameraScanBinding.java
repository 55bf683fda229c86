/*
 * Binds the camera scan layout and its included toolbar binding to two LiveData flags of a
 * ScanViewModel. LiveData callbacks and setViewModel() set dirty bits, and requestRebind()
 * schedules executeBindings(). That pass snapshots the bits, re-registers observers on the current
 * model's menuEnabled and progressVisible, derives three visibilities and writes only those whose
 * inputs changed. It then runs the toolbar binding's pending work. The toolbar binding shares the
 * lifecycle owner and counts toward hasPendingBindings(), and initialize() marks both bindings
 * dirty for a full pass.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.scanner.ScanViewModel;
import app.scanner.ScannerViewModel;

import com.velritor.rch.scanner.R;

public class CameraScanBinding extends ScanBindingBase {
  /**
   * The tables are filled at index 0, the root slot, and place the included toolbar layout in slot
   * 4 of the 19-slot array.
   */
  public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(19);

  /**
   * Ids fill slots 5 to 18. The constructor reads slots 0 to 3 (root, icon, progress bar, bottom
   * container) by index.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    String[] layouts = new String[]{"snippet_code_input_toolbar"};
    int[] indexes = new int[]{4};
    int[] layoutIds = new int[]{R.layout.snippet_code_input_toolbar};
    includes.layouts[0] = layouts;
    includes.indexes[0] = indexes;
    includes.layoutIds[0] = layoutIds;
    viewIds.put(R.id.title, 5);
    viewIds.put(R.id.textSummary, 6);
    viewIds.put(R.id.cameraPreview, 7);
    viewIds.put(R.id.qr_invalid_title, 8);
    viewIds.put(R.id.qr_invalid_message, 9);
    viewIds.put(R.id.textManualTitle, 10);
    viewIds.put(R.id.textManualNumber1, 11);
    viewIds.put(R.id.textManual1, 12);
    viewIds.put(R.id.textManualNumber2, 13);
    viewIds.put(R.id.textManual2, 14);
    viewIds.put(R.id.textManualNumber3, 15);
    viewIds.put(R.id.textManual3, 16);
    viewIds.put(R.id.textManualNumber4, 17);
    viewIds.put(R.id.textManual4, 18);
  }

  public final ConstraintLayout bottomContainer;

  public final ConstraintLayout rootLayout;

  public final ImageView iconImage;

  public final ProgressBar progressBar;

  /**
   * Bits 1, 2 and 4 are menuEnabled, progressVisible and the toolbar; 8 is a new model and 16 the
   * first pass. Bits 32 to 4096 only record branch results inside executeBindings().
   */
  public long dirtyFlags = -1L;

  public CameraScanBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, includes, viewIds));
  }

  private CameraScanBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The slot order must follow the base constructor, for example slot 9 is passed before slot 8.
    // Local field count 3 matches ids 0 to 2 in onFieldChange().
    super(bindingComponent, view, 3, (PreviewView) bindings[7], (TextView) bindings[9], (TextView) bindings[8],
            (TextView) bindings[12], (TextView) bindings[14], (TextView) bindings[16],
            (TextView) bindings[18], (TextView) bindings[11], (TextView) bindings[13],
            (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[10],
            (TextView) bindings[6], (TextView) bindings[5], (ToolbarBaseBinding) bindings[4]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconImage = (ImageView) bindings[1];
    this.iconImage.setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    this.bottomContainer = (ConstraintLayout) bindings[3];
    this.bottomContainer.setTag(null);
    view.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.initialize();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 and 1 are the ones passed to updateLiveDataRegistration in executeBindings(). Id 2 is
    // the toolbar binding.
    switch (localFieldId) {
      case 0:
        return this.onChangeViewModelMenuEnabled((MutableLiveData) object, fieldId);
      case 1:
        return this.onChangeViewModelProgressVisible((MutableLiveData) object, fieldId);
      case 2:
        return this.onChangeToolbarBinding((ToolbarBaseBinding) object, fieldId);
      default:
        return false;
    }
  }

  private boolean onChangeViewModelMenuEnabled(MutableLiveData live, int fieldId) {
    // LiveData updates arrive with field id 0. Any other id returns false, so no rebind is
    // requested.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelProgressVisible(MutableLiveData live, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeToolbarBinding(ToolbarBaseBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Runs from the constructor and from invalidateAll(). It assigns 16 rather than ORing it, so any
   * pending bits are replaced by the first-pass bit, which both masks 25 and 27 in
   * executeBindings() include. The toolbar binding is cast to its concrete class so its flags can
   * be reset directly before its own invalidateAll().
   */
  public void initialize() {
    synchronized (this) {
      this.dirtyFlags = 16L;
    }
    ToolbarBinding toolbarBinding = (ToolbarBinding) this.toolbarBinding;
    synchronized (toolbarBinding) {
      toolbarBinding.mDirtyFlags = 2L;
    }
    toolbarBinding.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in the toolbar binding also counts, so this returns false only when neither
    // binding has dirty bits.
    return this.toolbarBinding.hasPendingBindings();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is passed down so the included toolbar binding can observe LiveData as well.
    this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(ScanViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 8 falls in both masks 25 and 27. So a new model makes executeBindings() move both
      // LiveData observers to it and recompute every visibility.
      this.dirtyFlags |= 8L;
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
    ScannerViewModel viewModel = this.viewModel;
    // 0 is View.VISIBLE, so the bottom container stays visible unless the checks below choose
    // GONE.
    int bottomContainerVisibility = 0;
    LiveData viewModelMenuEnabled;
    Boolean menuEnabledValue;
    int iconImageVisibility;
    boolean progressVisible;
    int progressBarVisibility;
    // Mask 27 covers bits 1, 2, 8 and 16. A toolbar-only change (bit 4) skips all three
    // visibilities.
    if ((dirtyFlags & 27L) != 0L) {
      // Mask 25 leaves out bit 2. A progressVisible change alone therefore neither rereads
      // menuEnabled here nor touches the icon and progress bar.
      long menuEnabledFlags = dirtyFlags & 25L;
      if (menuEnabledFlags != 0L) {
        if (viewModel != null) {
          viewModelMenuEnabled = viewModel.menuEnabled;
        } else {
          viewModelMenuEnabled = null;
        }
        // This registers the current LiveData, or null, in slot 0 and replaces any earlier
        // observer. Later menuEnabled changes then call onFieldChange(0).
        this.updateLiveDataRegistration(0, viewModelMenuEnabled);
        if (viewModelMenuEnabled != null) {
          menuEnabledValue = (Boolean) viewModelMenuEnabled.getValue();
        } else {
          menuEnabledValue = null;
        }
        // safeUnbox turns a null value, whether from a null Boolean or a missing LiveData, into
        // false.
        boolean menuEnabled = ViewDataBinding.safeUnbox(menuEnabledValue);
        if (menuEnabledFlags != 0L) {
          if (menuEnabled) {
            dirtyFlags |= 64L | 4096L;
          } else {
            dirtyFlags |= 32L | 2048L;
          }
        }
        // Enabled hides the icon and shows the progress bar.
        iconImageVisibility = menuEnabled ? View.GONE : View.VISIBLE;
        progressBarVisibility = menuEnabled ? View.VISIBLE : View.GONE;
      } else {
        iconImageVisibility = 0;
        progressBarVisibility = 0;
        viewModelMenuEnabled = null;
        menuEnabledValue = null;
      }
      LiveData viewModelProgressVisible;
      if (viewModel != null) {
        viewModelProgressVisible = viewModel.progressVisible;
      } else {
        viewModelProgressVisible = null;
      }
      // progressVisible is re-registered and reread on any bit in mask 27, because the bottom
      // container depends on it.
      this.updateLiveDataRegistration(1, viewModelProgressVisible);
      progressVisible = ViewDataBinding.safeUnbox(
          viewModelProgressVisible != null ? (Boolean) viewModelProgressVisible.getValue() : null);
      if ((dirtyFlags & 27L) != 0L) {
        if (progressVisible) {
          dirtyFlags |= 256L;
        } else {
          dirtyFlags |= 128L;
        }
      }
    } else {
      iconImageVisibility = 0;
      progressVisible = false;
      progressBarVisibility = 0;
      viewModelMenuEnabled = null;
      menuEnabledValue = null;
    }
    // The bottom container is shown only while progressVisible is true and menuEnabled is false.
    boolean showBottomContainer;
    // Bit 256 is set above only when progressVisible is true, so menuEnabled is read again only in
    // that case.
    if ((dirtyFlags & 256L) != 0L) {
      if (viewModel != null) {
        viewModelMenuEnabled = viewModel.menuEnabled;
      }
      this.updateLiveDataRegistration(0, viewModelMenuEnabled);
      // Every path that leaves the LiveData null also left menuEnabledValue null, so this fallback
      // always unboxes to false.
      boolean menuEnabled = ViewDataBinding.safeUnbox(
          viewModelMenuEnabled != null ? (Boolean) viewModelMenuEnabled.getValue() : menuEnabledValue);
      if ((dirtyFlags & 25L) != 0L) {
        if (menuEnabled) {
          dirtyFlags |= 64L | 4096L;
        } else {
          dirtyFlags |= 32L | 2048L;
        }
      }
      showBottomContainer = !menuEnabled;
    } else {
      showBottomContainer = false;
    }
    // Example: progress true and menu false gives View.VISIBLE; any other pair gives View.GONE.
    long bottomContainerFlags = dirtyFlags & 27L;
    if (bottomContainerFlags != 0L) {
      // A false progressVisible overrides the result above, which was computed only when
      // progressVisible was true.
      if (!progressVisible) {
        showBottomContainer = false;
      }
      if (bottomContainerFlags != 0L) {
        dirtyFlags |= showBottomContainer ? 1024L : 512L;
      }
      if (!showBottomContainer) {
        bottomContainerVisibility = View.GONE;
      }
    }
    // Views are written only when their inputs may have changed: the icon and progress bar on mask
    // 25, the bottom container on mask 27.
    if ((dirtyFlags & 25L) != 0L) {
      this.iconImage.setVisibility(iconImageVisibility);
      this.progressBar.setVisibility(progressBarVisibility);
    }
    if ((dirtyFlags & 27L) != 0L) {
      this.bottomContainer.setVisibility(bottomContainerVisibility);
    }
    // Runs the toolbar binding's pending pass inside this one, so both update in the same pass.
    executeBindingsOn(this.toolbarBinding);
  }

  @Override
  public void invalidateAll() {
    // Same as construction: a full first pass for this binding and the toolbar binding.
    initialize();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable of the app has BR id 8.
    if (variableId == 8) {
      setViewModel((ScanViewModel) variable);
      return true;
    }
    return false;
  }
}
