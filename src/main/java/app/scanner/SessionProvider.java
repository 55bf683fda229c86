package app.scanner;

import javax.inject.Provider;

public class SessionProvider implements Provider<ChunkAppender> {
    public final AppComponent scope;

    @Override
    public ChunkAppender get() {
        // Creates a new inner ChunkAppender bound to this scope on every call.
        return this.scope.new ChunkAppender(null);
    }

    public SessionProvider(AppComponent scope) {
        this.scope = scope;
    }
}
