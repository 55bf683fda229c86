package app.scanner;

import k.a.a;

/**
 * Each get returns a new Scanner built from the module.
 */
public class ScannerFactory implements a<Object> {

  public final AppComponent module;

  public ScannerFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new Scanner(null);
  }
}
