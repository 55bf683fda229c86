/*
 * Loads a scan's attempt count, code and result from the launching intent into a
 * ConfirmationViewModel taken from an injected provider, runs summary and message steps over the
 * result, and lists its fields in a RecyclerView. When the binding is ready, the view model is
 * attached to it and the toolbar becomes the action bar. These writes and the later viewModel
 * field each come from separate provider.get() calls, so they meet only if the provider returns
 * one shared instance.
 */
package com.velritor.rch.scanner

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velritor.rch.scanner.R
import app.databinding.BindingActivity
import app.payment.model.Either
import app.payment.model.QrInvoiceData
import app.payment.model.QualaLin
import app.scanner.ConfirmationSummaryAction
import app.scanner.ConfirmationViewModel
import app.scanner.FieldsAdapter
import app.scanner.SummaryMessageSetter
import app.ui.binding2.InvoiceListBindingBase
import javax.inject.Provider

class ConfirmationActivity : BindingActivity<ViewDataBinding>(R.layout.activity_confirmation) {
  lateinit var confirmationViewModelProvider: Provider<ConfirmationViewModel>
  lateinit var viewModel: ConfirmationViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // An absent extra gives zero attempts.
    confirmationViewModelProvider.get().attempts = intent.getIntExtra("?9/CJbvn;We,]wDr}qcxv78E", 0)
    // The scan code is required, and a missing one stops onCreate with IllegalArgumentException.
    confirmationViewModelProvider.get().scanCode = intent.getStringExtra("I3u8E>rW'G0Gc)/BO6muAmTM")
      ?: throw IllegalArgumentException("Required value was null.")

    // The unchecked cast trusts the sender's type, and missing extras make the cast fail.
    @Suppress("UNCHECKED_CAST")
    val scanResult =
      (intent.extras?.getSerializable(",TTq+]9wwN,4NYfbV.G[P8Zi") as Either<QualaLin, QrInvoiceData>)
        .also { confirmationViewModelProvider.get().scanResult = it }
    with(confirmationViewModelProvider.get()) {
      // The result is mapped first through ConfirmationSummaryAction and then through
      // SummaryMessageSetter, both built on the view model; the mapped value is discarded, so only
      // their effects matter.
      scanResult.map(ConfirmationSummaryAction(this)).map(SummaryMessageSetter(this))
      notifyPropertyChanged(5)
    }
    // The layout must contain the fields view, or the non-null assertion throws.
    findViewById<RecyclerView>(R.id.fields)!!.adapter =
      FieldsAdapter(LayoutInflater.from(this), scanResult)
  }

  override fun onBindingCreated(binding: ViewDataBinding) {
    val listBinding = binding as InvoiceListBindingBase
    viewModel = confirmationViewModelProvider.get()
    listBinding.setViewModel(viewModel)
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.dialog_menu, menu)
    return true
  }

  /**
   * This relies on onBindingCreated having set viewModel, since a lateinit field read early
   * throws.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    with(viewModel) {
      if (item.itemId == R.id.actionClose) {
        // Inside with(viewModel), activity resolves on the view model.
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
        true
      } else {
        // Any other item falls back to the default handling.
        super.onOptionsItemSelected(item)
      }
    }
}
