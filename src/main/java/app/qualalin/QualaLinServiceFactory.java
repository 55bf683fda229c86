/*
 * Dagger factory that returns a new InvoicePatterns on each get() call. It needs a non-null
 * QualaLinModule; otherwise get() throws a NullPointerException.
 */
package app.qualalin;

import app.payment.model.InvoicePatterns;

import dagger.internal.Preconditions;

public final class QualaLinServiceFactory implements dagger.internal.Factory {
  public final QualaLinModule module;

  public QualaLinServiceFactory(QualaLinModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    if (module == null) {
      throw null;
    }
    InvoicePatterns service = new InvoicePatterns();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
