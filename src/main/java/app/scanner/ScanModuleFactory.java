package app.scanner;

import k.a.a;

/**
 * Each get returns a new ScanModule built from the module.
 */
public class ScanModuleFactory implements a<Object> {
  public final AppComponent module;

  public ScanModuleFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ScanModule(null);
  }
}
