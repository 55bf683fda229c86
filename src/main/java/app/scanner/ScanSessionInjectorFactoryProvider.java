package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new ScanSessionInjectorFactory built from the component.
 */
public class ScanSessionInjectorFactoryProvider implements Provider<Object> {

  public final AppComponent component;

  public ScanSessionInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ScanSessionInjectorFactory(null);
  }
}
