/*
 * An empty final class with no fields, no methods and no explicit constructors.
 */
package app.scanner;

public final class WelcomeModule
{
}
