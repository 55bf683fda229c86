package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import h.n.c_2;
import h.n.e;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderMapper extends c_2 {

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding b(e bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unmapped layout, so only layouts listed here require a
    // tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(e bindingComponent, View[] views, int layoutId) {
    // An empty or null array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Registers one extra mapper alongside this one.
   */
  @Override
  public List<c_2> a() {
    ArrayList<c_2> result = new ArrayList<c_2>(1);
    result.add(new h.n.j.b.a());
    return result;
  }
}
