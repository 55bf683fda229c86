package app.qualalin;

import android.content.Context;

import app.payment.model.InvoicePatterns;
import b.a.a.a.a.scanner.OcrEngine;

import b.d.b.d.i0.h_2;

import k.a.a;

import l.n.b.k_2;

/**
 * Builds a new OcrEngine from the context and InvoicePatterns providers on every get call.
 */
public final class QualaLinViewModelFactory implements i.c.b_2 {
  public final QualaLinModule module;

  public final a<Context> contextProvider;

  public final a<InvoicePatterns> serviceProvider;

  public QualaLinViewModelFactory(QualaLinModule module, a<Context> contextProvider, a<InvoicePatterns> serviceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    QualaLinModule module = this.module;
    Context ctx = contextProvider.get();
    InvoicePatterns paymenSlipService = serviceProvider.get();
    // Both providers have already been queried when this check runs, so a null module throws only
    // after they were called.
    if (module == null) {
      throw null;
    }
    k_2.d(ctx, "ctx");
    k_2.d(paymenSlipService, "paymenSlipService");
    OcrEngine engine = new OcrEngine(ctx, paymenSlipService);
    h_2.p(engine);
    return engine;
  }
}
