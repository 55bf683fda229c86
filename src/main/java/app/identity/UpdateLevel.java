/*
 * Four update levels, declared in the order REQUIRED, RECOMMENDED, NONE, ERROR.
 */
package app.identity;

public enum UpdateLevel {
    REQUIRED,
    RECOMMENDED,
    NONE,
    ERROR;

}
