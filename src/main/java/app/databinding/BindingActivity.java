package app.databinding;

import android.os.Bundle;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Activity base class that handles establishing the activity's content, including setting the layout
 * and instantiating the data binding.
 */
public abstract class BindingActivity<B extends ViewDataBinding> extends BaseLocalizedActivity {

  public final int layoutRes;
  public B binding;

  public BindingActivity(int layoutRes) {
    super();
    this.layoutRes = layoutRes;
  }

  @Override
  public void onStart() {
    // The binding is created in onCreate, so it exists before onStart. It receives this activity
    // while started and null once stopped.
    super.onStart();
    binding.setLifecycleOwner(this);
  }

  @Override
  public void onStop() {
    binding.setLifecycleOwner(null);
    super.onStop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
    // Sets the layout as content, then binds the views that were added to android.R.id.content.
    B binding = DataBindingUtil.setContentView(this, layoutRes, bindingComponent);
    // The field is set before the hook runs, so subclasses may use either the argument or the
    // field.
    this.binding = binding;
    onBindingCreated(binding);
  }

  public void onBindingCreated(B binding) {
    // Hook for subclasses; does nothing by default.
  }
}
