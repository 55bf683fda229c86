/*
 * Dagger factory that builds an OcrEngine from a Context and an InvoicePatterns instance. Each
 * get() call pulls both values from their providers and constructs a new engine. A null module
 * makes get() throw a NullPointerException before anything is built.
 */
package app.qualalin;

import android.content.Context;

import app.payment.model.InvoicePatterns;
import b.a.a.a.a.scanner.OcrEngine;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class OcrEngineFactory implements dagger.internal.Factory {
  public final QualaLinModule module;

  public final Provider<Context> contextProvider;

  public final Provider<InvoicePatterns> serviceProvider;

  public OcrEngineFactory(QualaLinModule module, Provider<Context> contextProvider, Provider<InvoicePatterns> serviceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object get() {
    Context ctx = contextProvider.get();
    InvoicePatterns invoicePatterns = serviceProvider.get();
    if (this.module == null) {
      throw null;
    }
    // A null context or null patterns fail here, before the engine is constructed.
    Intrinsics.checkNotNullParameter(ctx, "ctx");
    Intrinsics.checkNotNullParameter(invoicePatterns, "paymenSlipService");
    OcrEngine engine = new OcrEngine(ctx, invoicePatterns);
    // Enforces the rule that this provider never returns null.
    Preconditions.checkNotNullFromProvides(engine);
    return engine;
  }
}
