/*
 * Has no members; ServerErrorViewModelProvider only checks that an instance is non-null.
 */
package app.scanner;

public final class ServerErrorModule {
}
