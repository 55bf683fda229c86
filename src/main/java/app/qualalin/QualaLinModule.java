/*
 * Holds no state; the QualaLin factories only require a non-null instance of it.
 */
package app.qualalin;

public final class QualaLinModule {
}
