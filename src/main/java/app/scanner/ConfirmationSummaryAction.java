/*
 * A one-argument callback that, when invoked, sets the given view model's summary title to a fixed
 * string resource. It never reads the QualaLin data passed to it.
 */
package app.scanner;

import app.payment.model.QualaLin;

import com.velritor.rch.scanner.R;

public final class ConfirmationSummaryAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<QualaLin, kotlin.Unit> {
  public final ConfirmationViewModel viewModel;

  public ConfirmationSummaryAction(ConfirmationViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }

  // switches the summary text once payment slip data arrives
  @Override
  public kotlin.Unit invoke(QualaLin data) {
    viewModel.summaryTitleRes = R.string.msg_confirmation_summary_esr;
    return kotlin.Unit.INSTANCE;
  }
}
