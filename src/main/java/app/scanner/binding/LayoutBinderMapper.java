/*
 * Resolves data-binding classes for four layouts by looking up a layout id, then checking the root
 * view's tag before building the matching binding. getLayoutId maps a tag back to its layout id,
 * and collectDependencies adds two other mappers for layouts this one does not know.
 */
package app.scanner.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding.ViewBinderMapper;
import app.ui.binding.CameraBindingImpl;
import app.ui.binding.QualaLinBindingImpl;
import app.ui.binding.ResultBindingImpl;
import app.ui.binding.SummaryBindingImpl;
import app.util.StringHelper;

import com.velritor.rch.scanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps four layout resource ids to keys 1-4 for the branches in getDataBinder(). Ids not in the map read as 0.
 */
public class LayoutBinderMapper extends DataBinderMapper {
    public static final SparseIntArray layoutIdMap = new SparseIntArray(4);

    static {
        layoutIdMap.put(R.layout.activity_invalid_qr_invoice, 1);
        layoutIdMap.put(R.layout.activity_payment_slip_scanner, 2);
        layoutIdMap.put(R.layout.activity_qr_code_not_recognized, 3);
        layoutIdMap.put(R.layout.activity_scan_error, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // These mappers are consulted for layouts this one does not handle.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new DataBinderMapperImpl());
        result.add(new ViewBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Unknown layout ids return 0 from the SparseIntArray, so they are rejected here with null
        // rather than an exception.
        int key = layoutIdMap.get(layoutId);
        if (key <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout with an untagged root throws "view must have a tag"; a tag that does not
        // match the expected one throws IllegalArgumentException naming the tag it received.
        if (tag != null) {
            if (key == 1) {
                // For example, layout id activity_invalid_qr_invoice gives key 1, and a root
                // tagged "layout/activity_invalid_qr_invoice_0" gives a ResultBindingImpl.
                if ("layout/activity_invalid_qr_invoice_0".equals(tag)) return new ResultBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException(StringHelper.concatObject("The tag for activity_invalid_qr_invoice is invalid. Received: ", tag));
            } else if (key == 2) {
                if ("layout/activity_payment_slip_scanner_0".equals(tag)) return new CameraBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException(StringHelper.concatObject("The tag for activity_payment_slip_scanner is invalid. Received: ", tag));
            } else if (key == 3) {
                if ("layout/activity_qr_code_not_recognized_0".equals(tag)) return new QualaLinBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException(StringHelper.concatObject("The tag for activity_qr_code_not_recognized is invalid. Received: ", tag));
            } else if (key == 4) {
                if ("layout/activity_scan_error_0".equals(tag)) return new SummaryBindingImpl(bindingComponent, view);
                throw new IllegalArgumentException(StringHelper.concatObject("The tag for activity_scan_error is invalid. Received: ", tag));
            }
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null when there are no views, when the layout is unknown, or when the first view
        // has a tag. It throws only for a known layout whose first view has no tag, so this method
        // never builds a binding.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * The tag of a layout's root, e.g. "layout/activity_scan_error_0", names its layout id.
     */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_invalid_qr_invoice_0".equals(tag)) return R.layout.activity_invalid_qr_invoice;
        if ("layout/activity_payment_slip_scanner_0".equals(tag)) return R.layout.activity_payment_slip_scanner;
        if ("layout/activity_qr_code_not_recognized_0".equals(tag)) return R.layout.activity_qr_code_not_recognized;
        if ("layout/activity_scan_error_0".equals(tag)) return R.layout.activity_scan_error;
        // A null or unmatched tag returns 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
