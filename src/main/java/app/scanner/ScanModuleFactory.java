package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new ScanErrorInjectorFactory built from the module.
 */
public class ScanModuleFactory implements Provider<Object> {
  public final AppComponent module;

  public ScanModuleFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ScanErrorInjectorFactory(null);
  }
}
