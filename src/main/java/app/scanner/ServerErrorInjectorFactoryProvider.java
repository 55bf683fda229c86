package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new ServerErrorInjectorFactory built from the component.
 */
public class ServerErrorInjectorFactoryProvider implements Provider<Object> {

  public final AppComponent component;

  public ServerErrorInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ServerErrorInjectorFactory(null);
  }
}
