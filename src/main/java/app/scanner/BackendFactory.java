package app.scanner;

import k.a.a;

/**
 * Each get builds a new BackendModuleInjector from the module; nothing is cached.
 */
public class BackendFactory implements a<Object> {
  public final AppComponent module;

  public BackendFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return module.new BackendModuleInjector(null);
  }
}
