package app.scanner;

import javax.inject.Provider;

/**
 * Each get builds a new VersionCheckInjectorFactory from the component; nothing is cached.
 */
public class VersionCheckInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public VersionCheckInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new VersionCheckInjectorFactory(null);
  }
}
