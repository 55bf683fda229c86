package app.databinding;

import android.content.Context;

public final class ContextFactory implements i.c.b_2 {
  public final k.a.a<Context> contextProvider;

  public ContextFactory(k.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call reads the provider again and wraps the result in a new holder.
   */
  @Override
  public Object get() {
    Context context = contextProvider.get();
    return new ContextHolder(context);
  }
}
