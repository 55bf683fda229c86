package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new QrNotRecognizedInjectorFactory built from the module.
 */
public class ScanResultFactory implements Provider<Object> {

  public final AppComponent module;

  public ScanResultFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new QrNotRecognizedInjectorFactory(null);
  }
}
