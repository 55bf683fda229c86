package app.scanner;

import app.databinding.ConnectivityService;

import com.velritor.rch.scanner.OfflineActivity;

import i.c.b_2;
import k.a.a;
import l.n.b.k_2;

/**
 * Builds a new ConfirmAction from the current activity and connectivity service on every get.
 */
public final class OfflineControllerProvider implements b_2 {

  public final AppModule module;
  public final a<OfflineActivity> activityProvider;
  public final a<ConnectivityService> connectivityProvider;

  public OfflineControllerProvider(
      AppModule module, a<OfflineActivity> activityProvider,
      a<ConnectivityService> connectivityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public Object get() {
    AppModule appModule = module;
    // Both providers are queried before the module check, so their get calls run even when module
    // is null.
    OfflineActivity activity = activityProvider.get();
    ConnectivityService connectivityService = connectivityProvider.get();
    Object result;
    // A null module ends in a NullPointerException.
    if (appModule == null) {
      throw null;
    }

    k_2.d(activity, "activity");
    k_2.d(connectivityService, "connectivityService");
    result = new ConfirmAction(activity, connectivityService);

    b.d.b.d.i0.h_2.p(result);
    return result;
  }
}
