package app.scanner;

import k.a.a;

public class GeneratorFactory implements a<Object> {

  public final AppComponent module;

  public GeneratorFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new BackendInjector(null);
  }
}
