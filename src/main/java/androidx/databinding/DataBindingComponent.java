package androidx.databinding;

/**
 * The app declares no binding adapters that need a component, so this interface stays empty. The
 * data-binding compiler normally generates it.
 */
public interface DataBindingComponent {
}
