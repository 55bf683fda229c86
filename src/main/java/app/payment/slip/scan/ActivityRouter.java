/*
 * Observable holder for one Activity reference, set once in the constructor and exposed as a
 * public final field.
 */
package app.payment.slip.scan;

import android.app.Activity;

import androidx.databinding.BaseObservable;

public final class ActivityRouter extends BaseObservable {
    public final Activity activity;

    public ActivityRouter(Activity activity) {
        super();
        this.activity = activity;
    }
}
