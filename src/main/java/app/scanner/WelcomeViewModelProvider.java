/*
 * Gives each get() a new ActivityScopedObject around the activity from activityProvider. The
 * stored WelcomeModule is never read here.
 */
package app.scanner;

import com.velritor.rch.scanner.WelcomeActivity;

import javax.inject.Provider;

public final class WelcomeViewModelProvider implements dagger.internal.Factory {
  public final WelcomeModule welcomeModule;

  public final Provider<WelcomeActivity> activityProvider;

  public WelcomeViewModelProvider(WelcomeModule welcomeModule,
      Provider<WelcomeActivity> activityProvider) {
    this.welcomeModule = welcomeModule;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityScopedObject get() {
    ActivityScopedObject instance = new ActivityScopedObject(activityProvider.get());
    // The object was just built by a constructor and cannot be null, so this check never throws
    // here.
    dagger.internal.Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
