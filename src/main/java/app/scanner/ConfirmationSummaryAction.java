package app.scanner;

import app.payment.model.QualaLin;

import ch.raiffeisen.mobilescan.R;

/**
 * Sets a fixed summary text resource on the view model when invoked with a payment slip.
 */
public final class ConfirmationSummaryAction extends l.n.b.l_2 implements l.n.a.l_2<QualaLin, l.i_2> {
  public final ConfirmationViewModel viewModel;

  public ConfirmationSummaryAction(ConfirmationViewModel viewModel) {
    super(1);
    this.viewModel = viewModel;
  }

  // switches the summary text once payment slip data arrives
  @Override
  public Object e(Object data) {
    // The slip's content is never read. Every call sets the same resource, even when the argument
    // is null.
    viewModel.summaryTextRes = R.string.msg_confirmation_summary_esr;
    return l.i_2.a;
  }
}
