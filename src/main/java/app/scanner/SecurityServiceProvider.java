/*
 * Dagger factory that builds a new NetworkSecurityService from the current Context on each get
 * call.
 */
package app.scanner;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SecurityServiceProvider implements Factory {
  public final Provider<Context> contextProvider;

  public SecurityServiceProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public Object get() {
    return new NetworkSecurityService(contextProvider.get());
  }
}
