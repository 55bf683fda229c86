/*
 * Encrypts byte arrays with an AES key kept in the Android Keystore under
 * EncryptedPreferencesStore.KEY_ALIAS, and creates that key on first use. encrypt loads the
 * keystore, makes sure the key exists, then reads it back, so the call order is loadKeyStore,
 * ensureKeyExists, getKey. The output packs the IV and ciphertext behind two length headers, so a
 * reader can split them apart again.
 */
package app.scanner;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public class KeystoreEncryptor {

    /**
     * The context is only null-checked and is not stored.
     */
    public KeystoreEncryptor(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    public byte[] encrypt(byte[] data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        KeyStore keyStore = loadKeyStore();
        // Must run before getKey: on first use the alias does not exist yet, so getKey would
        // return null and the null check below would fail.
        ensureKeyExists(keyStore);
        Key key = keyStore.getKey(EncryptedPreferencesStore.KEY_ALIAS, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "keyStore.getKey(DEFAULT_KEY_ALIAS, null)");
        // No IV is passed, so the cipher picks one, read back after doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] cipherData = cipher.doFinal(data);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cipher, "cipher");
        byte[] iv = cipher.getIV();
        // Layout is IV length (4 bytes), ciphertext length (4 bytes), IV, ciphertext. For example,
        // a 16-byte IV and 5 bytes of input padded to one 16-byte block give 8 + 16 + 16 = 40
        // bytes.
        byte[] result = ByteBuffer.allocate(((iv.length + 8) + cipherData.length))
                .putInt(iv.length)
                .putInt(cipherData.length)
                .put(iv)
                .put(cipherData)
                .array();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "ByteBuffer.allocate(8 + …\n                .array()");
        return result;
    }

    public final KeyStore loadKeyStore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore loads with a null parameter and needs no stream or password.
            keyStore.load(null);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keyStore, "keyStore");
            return keyStore;
        } catch (Throwable throwable) {
            // Any checked failure from getInstance or load passes through unchanged, without being
            // declared on this method.
            throw rethrowUnchecked(throwable);
        }
    }

    public final void ensureKeyExists(KeyStore keyStore) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        if (!keyStore.containsAlias(EncryptedPreferencesStore.KEY_ALIAS)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // The key is limited to CBC with PKCS7 padding, the same transformation encrypt asks
            // for, so the key and the cipher agree.
            keyGenerator.init(new KeyGenParameterSpec.Builder(EncryptedPreferencesStore.KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("CBC").setEncryptionPaddings("PKCS7Padding").build());
            keyGenerator.generateKey();
            // Reloads the store after generating the key, before the caller reads the new entry.
            keyStore.load(null);
        }
    }

    // Rethrows checked keystore exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
