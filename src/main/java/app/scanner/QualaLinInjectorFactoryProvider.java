package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new QualaLinInjectorFactory built from the component.
 */
public class QualaLinInjectorFactoryProvider implements Provider<Object> {

  public final AppComponent component;

  public QualaLinInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new QualaLinInjectorFactory(null);
  }
}
