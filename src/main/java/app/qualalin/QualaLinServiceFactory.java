package app.qualalin;

import app.payment.model.InvoicePatterns;

import b.d.b.d.i0.h_2;

/**
 * Returns a fresh InvoicePatterns on each get; a null module throws instead.
 */
public final class QualaLinServiceFactory implements i.c.b_2 {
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
    h_2.p(service);
    return service;
  }
}
