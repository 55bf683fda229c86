/*
 * Shows an invoice that failed QR parsing: the invoice from the intent fills the injected
 * controller with its data, adapters for the raw text and for the errors, and the beneficiary
 * name, and the filled controller is then handed to the binding as its state.
 */
package com.velritor.rch.scanner.lib.api.activities

import app.databinding.BindingActivity
import app.payment.model.InvalidQrInvoice
import app.payment.slip.scan.InvalidQrInvoiceController
import app.payment.slip.scan.InvoiceErrorAdapter
import app.payment.slip.scan.RawTextAdapter
import com.velritor.rch.scanner.lib.R
import app.ui.binding.ResultBinding

class InvalidQrInvoiceActivity :
  BindingActivity<ResultBinding>(R.layout.activity_invalid_qr_invoice) {
  lateinit var controller: InvalidQrInvoiceController
  override fun onBindingCreated(binding: ResultBinding) {
    binding.also { ui ->
      val controller = this.controller
      // A missing or differently typed extra makes this cast throw.
      val invalidQrInvoice =
        intent.getSerializableExtra("3bef8568-0cb4-4f81-a580-7365387074d3") as InvalidQrInvoice
      controller.data = invalidQrInvoice
      // Both adapters receive the same error list.
      controller.rawTextAdapter =
        RawTextAdapter(
          controller.activityRef.get(),
          invalidQrInvoice.rawText,
          invalidQrInvoice.data.errors
        )
      controller.errorAdapter =
        InvoiceErrorAdapter(controller.activityRef.get(), invalidQrInvoice.data.errors)
      // The name is null if any link of the chain is null.
      controller.beneficiaryName = invalidQrInvoice.data.value?.beneficiary?.address?.name
      // State is set last so the binding sees the fully filled controller.
      ui.setState(controller)
    }
  }
}
