package app.scanner;

import android.content.Context;

import i.c.b_2;
import k.a.a;

/**
 * Each get reads the current Context from the provider and wraps it in a new
 * NetworkSecurityService.
 */
public final class SecurityServiceProvider implements b_2 {
  public final a<Context> contextProvider;

  public SecurityServiceProvider(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public Object get() {
    Context context = contextProvider.get();
    return new NetworkSecurityService(context);
  }
}
