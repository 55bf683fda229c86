package app.identity;

/**
 * The client's side of the backend session: the token and the client credentials that App's
 * interceptor adds to every backend request. The token is the installation id, the client id the
 * package name and the signature the user agent's implementation version.
 */
public final class SecurityEngine {
    public final TokenStore tokenStore;
    public final CredentialStore credentialStore;

    public SecurityEngine(final String clientId, final DeviceIdentityProvider identityProvider,
            final String implementationVersion) {
        tokenStore = new TokenStore(identityProvider);
        credentialStore = new CredentialStore(new Credentials(clientId, implementationVersion));
    }

    public static final class TokenStore {
        public final Token token;

        TokenStore(final DeviceIdentityProvider identityProvider) {
            token = new Token(identityProvider);
        }
    }

    public static final class Token {
        private final DeviceIdentityProvider identityProvider;

        Token(final DeviceIdentityProvider identityProvider) {
            this.identityProvider = identityProvider;
        }

        public String value() {
            return identityProvider.getIdentity().getInstallationId();
        }
    }

    public static final class CredentialStore {
        private final Credentials credentials;

        CredentialStore(final Credentials credentials) {
            this.credentials = credentials;
        }

        public Credentials load() {
            return credentials;
        }
    }

    public static final class Credentials {
        private final String clientId;
        private final String clientSignature;

        Credentials(final String clientId, final String clientSignature) {
            this.clientId = clientId;
            this.clientSignature = clientSignature;
        }

        public String getClientId() {
            return clientId;
        }

        public String getClientSignature() {
            return clientSignature;
        }
    }
}
