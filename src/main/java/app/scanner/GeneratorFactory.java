package app.scanner;

import javax.inject.Provider;

public class GeneratorFactory implements Provider<Object> {

  public final AppComponent module;

  public GeneratorFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new WelcomeInjectorFactory(null);
  }
}
