/*
 * Supplies ContextHolder instances for injection: each get call takes a Context from the wrapped
 * provider and wraps it in a new holder.
 */
package app.databinding;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<ContextHolder> {
  public final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHolder get() {
    Context context = contextProvider.get();
    return new ContextHolder(context);
  }
}
