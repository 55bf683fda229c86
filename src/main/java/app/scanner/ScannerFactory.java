package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new QualaLinInjectorFactory built from the module.
 */
public class ScannerFactory implements Provider<Object> {

  public final AppComponent module;

  public ScannerFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new QualaLinInjectorFactory(null);
  }
}
