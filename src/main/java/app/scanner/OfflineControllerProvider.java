/*
 * Dagger factory that builds a ConfirmAction on each get call from the activity and connectivity
 * holder taken from its two providers. Each call yields a new ConfirmAction rather than a cached
 * one.
 */
package app.scanner;

import app.databinding.ContextHolder;

import com.velritor.rch.scanner.OfflineActivity;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineControllerProvider implements Factory {

  public final AppModule module;
  public final Provider<OfflineActivity> activityProvider;
  public final Provider<ContextHolder> connectivityProvider;

  public OfflineControllerProvider(
      AppModule module, Provider<OfflineActivity> activityProvider,
      Provider<ContextHolder> connectivityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public Object get() {
    // Both providers are queried before the module check, so they run even when get then fails on
    // a null module.
    OfflineActivity activity = activityProvider.get();
    ContextHolder connectivityService = connectivityProvider.get();
    if (module == null) {
      throw null;
    }

    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(connectivityService, "connectivityService");
    Object result = new ConfirmAction(activity, connectivityService);

    // Fails when the result is null, which a freshly constructed object never is.
    dagger.internal.Preconditions.checkNotNullFromProvides(result);
    return result;
  }
}
