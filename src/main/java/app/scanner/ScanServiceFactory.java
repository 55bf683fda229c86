package app.scanner;

import k.a.a;

/**
 * Each get returns a new AppProvider built from the module.
 */
public class ScanServiceFactory implements a<Object> {

  public final AppComponent module;

  public ScanServiceFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new AppProvider(null);
  }
}
