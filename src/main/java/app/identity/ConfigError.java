package app.identity;

/**
 * Errors reported to the error handler of a SecurityClient.
 */
public enum ConfigError {
    SSL_PINNING_VERIFICATION_FAILED;

}
