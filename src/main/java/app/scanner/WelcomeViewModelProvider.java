package app.scanner;

import com.velritor.rch.scanner.WelcomeActivity;

import k.a.a;

/**
 * Each get returns a new ActivityScopedObject. It wraps whatever activity activityProvider
 * currently returns.
 */
public final class WelcomeViewModelProvider implements i.c.b_2 {
  public final ScanFlowConstants welcomeModule;

  public final a<WelcomeActivity> activityProvider;

  public WelcomeViewModelProvider(ScanFlowConstants welcomeModule,
      a<WelcomeActivity> activityProvider) {
    this.welcomeModule = welcomeModule;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityScopedObject get() {
    ActivityScopedObject instance = new ActivityScopedObject(activityProvider.get());
    b.d.b.d.i0.h_2.p(instance);
    return instance;
  }
}
