package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new ScanSessionInjectorFactory built from the module.
 */
public class ScanSessionFactory implements Provider<Object> {

  public final AppComponent module;

  public ScanSessionFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ScanSessionInjectorFactory(null);
  }
}
