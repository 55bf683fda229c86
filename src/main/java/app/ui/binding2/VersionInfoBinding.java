/*
 * Binds the version check layout to a VersionCheckViewModel and its isAllowed LiveData. The
 * constructor maps nine view slots, wires an update listener as item 1 and a later listener as
 * item 2, and schedules a first pass with bit 0x4. setViewModel() registers the view model as
 * field 1 and sets 0x2, while a change of the LiveData arrives as field 0 and sets 0x1.
 * executeBindings() copies and clears the bits, re-registers the LiveData, derives the later
 * button visibility and info text from its value, formats the version text for bits 0x2 and 0x4,
 * and binds the listeners for bit 0x4 alone.
 */
package app.ui.binding2;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.scanner.VersionCheckViewModel;
import app.ui.click.ItemClickListener;

import com.velritor.rch.scanner.R;

/**
 * Data binding of the version check layout to a {@link VersionCheckViewModel}.
 */
public class VersionInfoBinding extends VersionInfoBaseBinding implements ItemClickListener.ClickHandler {

    /**
     * Ids for the four views found by id, slots 5 to 8; the constructor hands all four to the
     * superclass.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.toolbarContainer, 5);
        viewIds.put(R.id.title, 6);
        viewIds.put(R.id.textSupport, 7);
        viewIds.put(R.id.iconWarning, 8);
    }

    /**
     * Slot 0 of the mapped views.
     */
    @NonNull
    public final ConstraintLayout container;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener laterClickListener;
    @Nullable
    public final android.view.View.OnClickListener updateClickListener;

    /**
     * Item 1 is the update listener on updateButton and item 2 the later listener on
     * laterButton. The numbers must match those given in the constructor.
     */
    @Override
    public final void onItemClicked(int itemNumber, View view) {
        // Both cases read viewModel at click time and do nothing while it is null.
        switch(itemNumber) {
            case 1: {
                final VersionCheckViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // navigate to the app store, falling back to the web store
                    try {
                        // The package name of the view model's activity goes into the store link.
                        viewModel.activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + viewModel.activity.getPackageName())));
                    } catch (Exception ex) {
                        // Any exception from the first start, such as ActivityNotFoundException
                        // when no app handles the market scheme, falls back to the web link.
                        viewModel.activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + viewModel.activity.getPackageName())));
                    }
                }
                break;
            }
            case 2: {
                final VersionCheckViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    // What the later button leads to is left to the view model.
                    viewModel.finishIfNotAllowed();
                }
                break;
            }
        }
    }

    /**
     * Every bit is set until the constructor body replaces the value with 0x4.
     */
    public long mDirtyFlags = -1;

    public VersionInfoBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        // Nine slots: 0 is the container, 1 to 4 have no entry in viewIds, and 5 to 8 are found
        // through viewIds.
        this(rootComponent, root, mapBindings(rootComponent, root, 9, null, viewIds));
    }

    private VersionInfoBinding(
        @NonNull DataBindingComponent rootComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // Two local fields: 0 is the isAllowed LiveData and 1 the view model, as onFieldChange()
        // expects.
        super(rootComponent, root, 2
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (ImageView) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (View) bindings[5]
            , (TextView) bindings[4]
        );
        this.laterButton.setTag(null);
        this.updateButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.infoText.setTag(null);
        this.versionText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // set up listeners
        this.laterClickListener = new ItemClickListener(this, 2);
        this.updateClickListener = new ItemClickListener(this, 1);
        synchronized (this) {
            // Bit 0x4 lies in both masks 0x7 and 0x6, so the first pass binds listeners,
            // visibility, info and version text.
            this.mDirtyFlags = 0x4L;
        }
        // Schedules the first executeBindings() pass.
        requestRebind();
    }

    /**
     * Returns {@code true} if any dirty flag is still set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Applies the dirty bindings to the views.
     */
    @Override
    public void executeBindings() {
        long localDirtyFlags;
        // Bits are taken and cleared under the lock, so a bit set by another thread during the
        // pass is kept for the next one.
        synchronized(this) {
            // copy the dirty flags and reset them
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so every value derived in this pass comes from the same view model.
        VersionCheckViewModel viewModel = this.viewModel;
        // 0x7 holds bits 0x1 for a LiveData change, 0x2 for a new view model and 0x4 for a full
        // rebind; any of them recomputes visibility and info text.
        long viewModelDirtyFlags = localDirtyFlags & 0x7L;
        int laterButtonVisibility = 0;
        String descriptionText = null;
        String appVersionText;
        if (viewModelDirtyFlags != 0) {
            LiveData<Boolean> isAllowedLiveData;
            if (viewModel != null) {
                isAllowedLiveData = viewModel.isAllowed;
            } else {
                isAllowedLiveData = null;
            }
            // Registering on each such pass moves the observation of field 0 to the LiveData of
            // the current view model, or drops it when there is none.
            this.updateLiveDataRegistration(0, isAllowedLiveData);
            // safeUnbox turns a missing LiveData or a null value into false, so without a view
            // model the later button is visible and the info uses
            // msg_version_check_recommended_info.
            boolean isAllowed = safeUnbox(isAllowedLiveData != null ? isAllowedLiveData.getValue() : null);
            if (viewModelDirtyFlags != 0) {
                if (isAllowed) {
                    localDirtyFlags |= 0x10L | 0x40L;
                } else {
                    localDirtyFlags |= 0x8L | 0x20L;
                }
            }
            // Example: isAllowed true gives msg_version_check_required_info and View.GONE, false
            // gives msg_version_check_recommended_info and View.VISIBLE.
            final int descriptionRes = (isAllowed) ? R.string.msg_version_check_required_info : R.string.msg_version_check_recommended_info;
            descriptionText = infoText.getResources().getString(descriptionRes);
            // the later button is hidden when the update is required
            laterButtonVisibility = (isAllowed) ? View.GONE : View.VISIBLE;
            String viewModelVersion = null;
            // 0x6 leaves out 0x1, so a LiveData change alone does not reformat the version text:
            // flags 0x1 give 0x1 & 0x6 = 0.
            if ((localDirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelVersion = viewModel.version;
                }
                // Formats even when the version is null, so the resource then receives null as its
                // argument.
                viewModelVersion = versionText.getResources().getString(R.string.msg_app_version, viewModelVersion);
            }
            appVersionText = viewModelVersion;
        } else {
            // With no bit of 0x7 set, neither text is applied below, so these null values are
            // never shown.
            appVersionText = null;
        }
        // bit 0x4: listeners are bound once
        if ((localDirtyFlags & 0x4L) != 0) {
            this.laterButton.setOnClickListener(this.laterClickListener);
            this.updateButton.setOnClickListener(this.updateClickListener);
        }
        // Example: after setViewModel() the flags are 0x2, so 0x2 & 0x7 and 0x2 & 0x6 apply both
        // texts, while 0x2 & 0x4 = 0 leaves the listeners alone.
        if ((localDirtyFlags & 0x7L) != 0) {
            this.laterButton.setVisibility(laterButtonVisibility);
            TextViewBindingAdapter.setText(infoText, descriptionText);
        }
        if ((localDirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(versionText, appVersionText);
        }
    }

    /**
     * Marks the bindings that depend on the view model (field 1) or its LiveData (field 0) as dirty.
     */
    @Override
    public boolean onFieldChange(
        int localFieldId,
        @Nullable Object localFieldObject,
        int dirtyFlagSet
    ) {
        // Field 1 is the view model registered in setViewModel(), and field 0 the isAllowed
        // LiveData registered in executeBindings().
        switch (localFieldId) {
            case 1: {
                VersionCheckViewModel viewModel = (VersionCheckViewModel) localFieldObject;
                // Only property id 0, meaning all properties, marks the view model dirty; other
                // ids return false and request nothing.
                if (dirtyFlagSet == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                MutableLiveData isAllowedLiveData = (MutableLiveData) localFieldObject;
                // A LiveData change with id 0 sets 0x1, which refreshes visibility and info text
                // but not the version text.
                if (dirtyFlagSet == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * @param bindingValue Value to set
     */
    @Override
    public void setViewModel(@Nullable VersionCheckViewModel bindingValue) {
        // Registers the view model as field 1, so its own property changes arrive in
        // onFieldChange().
        updateRegistration(1, bindingValue);
        this.viewModel = bindingValue;
        synchronized(this) {
            // 0x2 lies in both 0x7 and 0x6, so the next pass recomputes visibility, info and
            // version text.
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same bit as the constructor: the next pass binds the listeners and recomputes all
            // three outputs.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable of the app has BR id 8.
        if (variableId == 8) {
            // A value of any other type fails this cast with a ClassCastException.
            setViewModel((VersionCheckViewModel) variable);
            return true;
        }
        return false;
    }
}
