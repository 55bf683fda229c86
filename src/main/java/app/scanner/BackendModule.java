package app.scanner;

/**
 * Holds no state; BackendProvider only requires a non-null instance.
 */
public final class BackendModule {

  public BackendModule() {
  }
}
