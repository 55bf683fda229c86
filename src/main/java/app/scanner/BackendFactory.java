package app.scanner;

import javax.inject.Provider;

/**
 * Each get builds a new VersionCheckInjectorFactory from the module; nothing is cached.
 */
public class BackendFactory implements Provider<Object> {
  public final AppComponent module;

  public BackendFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new VersionCheckInjectorFactory(null);
  }
}
