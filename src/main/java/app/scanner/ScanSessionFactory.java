package app.scanner;

import k.a.a;

/**
 * Each get returns a new ScanSession built from the module.
 */
public class ScanSessionFactory implements a<Object> {

  public final AppComponent module;

  public ScanSessionFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new ScanSession(null);
  }
}
