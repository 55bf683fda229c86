/*
 * Module class with no members. ScanErrorRouterFactory only requires a non-null instance of it.
 */
package app.payment.slip.scan;

public final class ScanErrorModule {
}
