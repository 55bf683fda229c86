package app.scanner;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands back the BaseUrlProvider unchanged; the module is used only for a null check.
 */
public final class BackendProvider implements Factory {

  public final BackendModule module;
  public final Provider<BaseUrlProvider> backendProvider;

  public BackendProvider(BackendModule module, Provider<BaseUrlProvider> backendProvider) {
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

    Intrinsics.checkNotNullParameter(backendProvider, "backendProvider");
    Object result = ((BaseUrlProvider) backendProvider);

    dagger.internal.Preconditions.checkNotNullFromProvides(result);
    return result;
  }
}
