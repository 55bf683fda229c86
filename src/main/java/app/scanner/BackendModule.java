package app.scanner;

/**
 * Holds no state; UrlResolverProvider only requires a non-null instance.
 */
public final class BackendModule {

  public BackendModule() {
  }
}
