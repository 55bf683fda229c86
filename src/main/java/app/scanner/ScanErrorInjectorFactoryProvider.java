package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new ScanErrorInjectorFactory built from the component.
 */
public class ScanErrorInjectorFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public ScanErrorInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ScanErrorInjectorFactory(null);
  }
}
