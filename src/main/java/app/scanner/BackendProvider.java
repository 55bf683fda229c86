package app.scanner;

import i.c.b_2;
import k.a.a;
import l.n.b.k_2;

/**
 * Hands back the BaseUrlProvider unchanged; the module is used only for a null check.
 */
public final class BackendProvider implements b_2 {

  public final BackendModule module;
  public final a<BaseUrlProvider> backendProvider;

  public BackendProvider(BackendModule module, a<BaseUrlProvider> backendProvider) {
    this.module = module;
    this.backendProvider = backendProvider;
  }

  @Override
  public Object get() {
    BackendModule backendModule = module;
    BaseUrlProvider backendProvider = this.backendProvider.get();

    // A null module throws NullPointerException, after the backend provider's get has already run.
    if (backendModule == null) {
      throw null;
    }

    k_2.d(backendProvider, "backendProvider");
    Object result = ((BaseUrlProvider) backendProvider);

    b.d.b.d.i0.h_2.p(result);
    return result;
  }
}
