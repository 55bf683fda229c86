/*
 * Declares typed references to the camera layout's views: the flash radio buttons and their group,
 * the bottom mode selector, the camera preview with its two mask overlays, and the toolbar. The
 * layout binds no variables, so the class only holds views. CameraBindingImpl finds them and
 * passes them to the constructor, which stores each one in a final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velritor.rch.scanner.lib.scanner.CameraView;
import com.velritor.rch.scanner.lib.view.QualaLinMask;
import com.velritor.rch.scanner.lib.view.QrCodeMask;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class CameraBinding extends ViewDataBinding {
    @NonNull
    public final RadioGroup cameraControls;

    @NonNull
    public final BottomNavigationView cameraModeSelection;

    @NonNull
    public final RadioButton flashOffButton;

    @NonNull
    public final RadioButton flashOnButton;

    @NonNull
    public final CameraView qualaLinPreview;

    @NonNull
    public final QualaLinMask qualaLinPreviewMask;

    @NonNull
    public final QrCodeMask qrCodePreviewMask;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Views are matched by position, so the order in which CameraBindingImpl casts its slots must
     * follow this parameter list; the first three arguments go to ViewDataBinding unchanged.
     */
    public CameraBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup cameraControls, BottomNavigationView cameraModeSelection, RadioButton flashOffButton, RadioButton flashOnButton, CameraView qualaLinPreview, QualaLinMask qualaLinPreviewMask, QrCodeMask qrCodePreviewMask, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraControls = cameraControls;
        this.cameraModeSelection = cameraModeSelection;
        this.flashOffButton = flashOffButton;
        this.flashOnButton = flashOnButton;
        this.qualaLinPreview = qualaLinPreview;
        this.qualaLinPreviewMask = qualaLinPreviewMask;
        this.qrCodePreviewMask = qrCodePreviewMask;
        this.toolbar = toolbar;
    }
}
