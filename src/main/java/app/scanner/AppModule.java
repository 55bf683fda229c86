/*
 * Stateless module; OfflineControllerProvider needs a non-null instance to build its result.
 */
package app.scanner;

public final class AppModule {

  public AppModule() {
  }
}
