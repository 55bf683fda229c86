/*
 * Handles the buttons shown after a scan failure by finishing the current activity with the user's
 * choice: action code 1 returns ScanFailureAction.RETRY and code 2 returns ABORT, both as
 * RESULT_OK under the same extra key. The host is cast to SummaryBindingImpl, and its state field
 * supplies the ActivityRouter. If that state is null the click does nothing, and any other code is
 * ignored.
 */
package app.ui.error;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.payment.slip.scan.ActivityRouter;
import app.payment.slip.scan.ScanFailureAction;
import app.ui.binding.SummaryBinding;
import app.ui.binding.SummaryBindingImpl;

import kotlin.jvm.internal.Intrinsics;

public final class ResultClickListener implements View.OnClickListener 
{
    /**
     * Has no methods; onClick relies on the host object being a SummaryBindingImpl.
     */
    public interface ActionHost 
	{
    }

    public final ActionHost host;

    public final int actionCode;

    public ResultClickListener(final ActionHost host, final int actionCode)
    {
        this.host = host;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(final View view) 
	{
		// Any other ActionHost implementation fails this cast with a ClassCastException.
		final SummaryBinding summary = (SummaryBindingImpl)host;

        switch (actionCode) 
		{
            case 1:
                final ActivityRouter router = summary.state;
				if (router != null) 
				{
					Activity activity = router.activity;
					final ScanFailureAction retry = ScanFailureAction.RETRY;
					Intrinsics.checkNotNullParameter(retry, "$this$toIntent");
					final Intent intent = new Intent();
					// Both branches use this same key, so the receiving side reads either action
					// from one place.
					intent.putExtra("0d26e219-ec9c-42a8-87cb-378d125aad07", retry);
					// The result is set before finish() so that it goes back with the closing
					// activity.
					activity.setResult(Activity.RESULT_OK, intent);
					// Reads the same field again, so finish closes the activity whose result was
					// just set.
					activity = router.activity;
					activity.finish();
				}
                break;

            case 2:
                final ActivityRouter abortRouter = summary.state;
				if (abortRouter != null) 
				{
					Activity activityAbort = abortRouter.activity;
					// Mirrors case 1 except for the action; the outcome is still RESULT_OK, so the
					// receiver tells abort from retry only by this extra.
					final ScanFailureAction abort = ScanFailureAction.ABORT;
					Intrinsics.checkNotNullParameter(abort, "$this$toIntent");
					final Intent intentAbort = new Intent();
					intentAbort.putExtra("0d26e219-ec9c-42a8-87cb-378d125aad07", abort);
					activityAbort.setResult(Activity.RESULT_OK, intentAbort);
					activityAbort = abortRouter.activity;
					activityAbort.finish();
				}
                break;
        }
    }
}
