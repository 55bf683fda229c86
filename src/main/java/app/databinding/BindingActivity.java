package app.databinding;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import h.n.f_2;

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
    binding.q(this);
  }

  @Override
  public void onStop() {
    binding.q(null);
    super.onStop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    h.n.e bindingComponent = f_2.b;
    // The layout must be inflated first, because the binding is built from the views inside
    // android.R.id.content.
    setContentView(layoutRes);
    // Bind the views that were just added to the content frame.
    B binding = (B) f_2.b(bindingComponent,
        (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content), 0, layoutRes);
    // The field is set before the hook runs, so subclasses may use either the argument or the
    // field.
    this.binding = binding;
    onBindingCreated(binding);
  }

  public void onBindingCreated(B binding) {
    // Hook for subclasses; does nothing by default.
  }
}
