package com.velritor.rch.scanner.lib.api.activities

import androidx.databinding.ViewDataBinding
import app.databinding.BindingActivity
import com.velritor.rch.scanner.lib.R
import com.velritor.rch.scanner.lib.api.model.InvalidQrInvoice
import app.ui.binding.ResultBinding

class InvalidQrInvoiceActivity :
  BindingActivity(R.layout.activity_invalid_qr_invoice) {
  lateinit var viewModel: InvalidQrInvoiceController
  override fun bindViewModel(binding: ViewDataBinding) {
    (binding as ResultBinding).also { ui ->
      val controller = viewModel
      val invalidQrInvoice =
        intent.getSerializableExtra("3bef8568-0cb4-4f81-a580-7365387074d3") as InvalidQrInvoice
      controller.data = invalidQrInvoice
      controller.lines =
        RawTextAdapter(
          controller.activity.get(),
          invalidQrInvoice.rawText,
          invalidQrInvoice.data.errors
        )
      controller.errorAdapter =
        InvoiceErrorAdapter(controller.activity.get(), invalidQrInvoice.data.errors)
      controller.reference = invalidQrInvoice.data.content.details.entry.value()
      ui.state = viewModel
    }
  }
}
