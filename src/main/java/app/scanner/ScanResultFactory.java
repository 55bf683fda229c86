package app.scanner;

import k.a.a;

/**
 * Each get returns a new ScannerViewModel built from the module.
 */
public class ScanResultFactory implements a<Object> {

  public final AppComponent module;

  public ScanResultFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ScannerViewModel(null);
  }
}
