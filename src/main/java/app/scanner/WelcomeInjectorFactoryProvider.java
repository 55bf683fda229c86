/*
 * Supplies a new WelcomeInjectorFactory, an inner object of the held AppComponent, on every get
 * call; nothing is cached.
 */
package app.scanner;

import javax.inject.Provider;

public class WelcomeInjectorFactoryProvider implements Provider<Object> {

  public final AppComponent component;

  public WelcomeInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new WelcomeInjectorFactory(null);
  }
}
