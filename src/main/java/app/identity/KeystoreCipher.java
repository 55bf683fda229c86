package app.identity;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

import kotlin.jvm.internal.Intrinsics;

/**
 * Encrypts bytes with an AES key held in the Android keystore under keyAlias, creating the key on
 * first use. The output is a 4-byte IV length, a 4-byte ciphertext length, the IV, then the
 * ciphertext.
 */
public final class KeystoreCipher {
    public final KeyStore keyStore;
    public final String keyAlias = "rch-ass";

    public KeystoreCipher(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("keystore unavailable", e);
        }
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        Intrinsics.checkNotNullParameter(data, "data");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // No IV is passed, so the cipher picks a random one, stored in front of the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
        byte[] encrypted = cipher.doFinal(data);
        byte[] iv = cipher.getIV();
        return ByteBuffer.allocate(8 + iv.length + encrypted.length)
                .putInt(iv.length)
                .putInt(encrypted.length)
                .put(iv)
                .put(encrypted)
                .array();
    }

    /**
     * Throws GeneralSecurityException when the key is gone or the data is not what encrypt made.
     */
    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Intrinsics.checkNotNullParameter(data, "data");
        byte[] iv;
        byte[] encrypted;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            iv = new byte[buffer.getInt()];
            encrypted = new byte[buffer.getInt()];
            buffer.get(iv).get(encrypted);
        } catch (BufferUnderflowException | NegativeArraySizeException e) {
            throw new GeneralSecurityException("malformed ciphertext", e);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(keyAlias, null), new IvParameterSpec(iv));
        return cipher.doFinal(encrypted);
    }

    private synchronized Key getOrCreateKey() throws GeneralSecurityException {
        if (!keyStore.containsAlias(keyAlias)) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            generator.generateKey();
        }
        return keyStore.getKey(keyAlias, null);
    }
}
