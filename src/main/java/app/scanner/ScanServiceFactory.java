package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new ServerErrorInjectorFactory built from the module.
 */
public class ScanServiceFactory implements Provider<Object> {

  public final AppComponent module;

  public ScanServiceFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ServerErrorInjectorFactory(null);
  }
}
