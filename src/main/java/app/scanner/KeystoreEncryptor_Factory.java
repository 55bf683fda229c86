package app.scanner;

import android.content.Context;

import k.a.a;

public final class KeystoreEncryptor_Factory implements i.c.b_2 {
    public final a<Context> contextProvider;

    public KeystoreEncryptor_Factory(a<Context> aVar) {
        this.contextProvider = aVar;
    }

    /**
     * Builds a new encryptor on every get(); nothing is cached here.
     */
    @Override
    public KeystoreEncryptor get() {
        return new KeystoreEncryptor(this.contextProvider.get());
    }
}
