package app.scanner;

import javax.inject.Provider;

/**
 * Each get returns a new QrNotRecognizedInjectorFactory built from the component.
 */
public class QrNotRecognizedInjectorFactoryProvider implements Provider<Object> {

  public final AppComponent component;

  public QrNotRecognizedInjectorFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new QrNotRecognizedInjectorFactory(null);
  }
}
