/*
 * Dagger factory that supplies the BaseUrlProvider taken from the injected provider, returned
 * unchanged after null checks; the module is required to be non-null but is otherwise unused.
 */
package app.scanner;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class UrlResolverProvider implements Factory {

  public final BackendModule module;
  public final Provider<BaseUrlProvider> baseUrlProvider;

  public UrlResolverProvider(BackendModule module, Provider<BaseUrlProvider> baseUrlProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Object get() {
    BaseUrlProvider baseUrlProvider = this.baseUrlProvider.get();

    // A null module throws NullPointerException, after the base URL provider's get has already run.
    if (module == null) {
      throw null;
    }

    // A null result from the provider fails here, so the Dagger check below never sees it.
    Intrinsics.checkNotNullParameter(baseUrlProvider, "backendProvider");

    dagger.internal.Preconditions.checkNotNullFromProvides(baseUrlProvider);
    return baseUrlProvider;
  }
}
