/*
 * Keeps app settings in a private SharedPreferences file and holds one entry there in encrypted
 * form, using the keystore key under KEY_ALIAS through the injected KeystoreEncryptor.
 * storeRandomValue encrypts a fresh random UUID and writes it to that entry, and
 * decryptStoredValue reads the entry back or returns null when it is absent. clearLegacyKey acts
 * only while LEGACY_KEY is present: it drops that preference, deletes the keystore entry and
 * writes a new value. saveFlag and saveIntValue store plain values beside the encrypted entry, and
 * every preference write uses apply, so it is queued asynchronously.
 */
package app.scanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.ByteBuffer;
import java.security.Key;
import java.security.KeyStore;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Keeps values in the "globalPreferencesStore" preferences. One entry is encrypted with a keystore
 * key under alias KEY_ALIAS and stored as Base64.
 */
public final class EncryptedPreferencesStore {
    public static final Companion Companion = new Companion(null);
    static final String KEY_ALIAS = "6DxzFtU3H2CW7CfY1z8YXTL1";
    private static final String LEGACY_KEY = "~`7RS48xz.AsWnggu`V1sNVe";
    private static final String SHOW_INFO_KEY = "TGV6rT%B*4fr&b.s7M/piZ$F";
    public final KeystoreEncryptor encryptionService;
    public boolean optionalUpdateShown;
    /**
     * A random UUID made for each store object. It is never written to the preferences, so every
     * new object has a different value.
     */
    public final String instanceId;
    public final SharedPreferences prefs;

    public EncryptedPreferencesStore(final Context context, final KeystoreEncryptor encryptionService) {
        this.encryptionService = encryptionService;
        // Every store object opens the same named file, so all store objects share its entries.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("globalPreferencesStore", Context.MODE_PRIVATE);
        kotlin.jvm.internal.Intrinsics.checkNotNull(sharedPreferences);
        this.prefs = sharedPreferences;
        final String randomId = UUID.randomUUID().toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(randomId, "UUID.randomUUID().toString()");
        this.instanceId = randomId;
    }

    public final String decryptStoredValue() {
        try {
            final String stored = this.prefs.getString("mp3u3@%fwq0GdcNu~Q1Pw$RR", null);
            String value;
            if (stored != null) {
                final byte[] decoded = Base64.decode(stored, Base64.DEFAULT);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(decoded, "Base64.decode(it, Base64.DEFAULT)");
                // Stored layout: IV length, data length, IV, cipher data.
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                final ByteBuffer buffer = ByteBuffer.wrap(decoded);
                // ByteBuffer reads both length headers as big-endian ints. With a 16-byte IV and
                // 32 bytes of data, the decoded blob is 8 + 16 + 32 = 56 bytes long.
                final int ivLength = buffer.getInt();
                final int dataLength = buffer.getInt();
                final byte[] iv = new byte[ivLength];
                buffer.get(iv);
                final byte[] cipherData = new byte[dataLength];
                buffer.get(cipherData);
                final KeyStore keyStore = encryptionService.loadKeyStore();
                encryptionService.ensureKeyExists(keyStore);
                final Key key = keyStore.getKey(EncryptedPreferencesStore.KEY_ALIAS, null);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "keyStore.getKey(DEFAULT_KEY_ALIAS, null)");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
                final byte[] plain = cipher.doFinal(cipherData);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(plain, "cipher.doFinal(cipherData)");
                value = new String(plain, kotlin.text.Charsets.UTF_8);
            }
            else {
                value = null;
            }
            return value;
        }
        catch (Throwable throwable) {
            // Any failure here reaches the caller unchecked, such as bad Base64, a short buffer, a
            // missing key or a padding error. storeRandomValue, by contrast, only logs its
            // failures.
            throw rethrow(throwable);
        }
    }

    /**
     * The result is Base64-encoded and written under the same preference key that
     * decryptStoredValue reads, so it replaces any earlier value.
     */
    public final void storeRandomValue() {
        try {
            final SharedPreferences.Editor edit = this.prefs.edit();
            final String randomId = UUID.randomUUID().toString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(randomId, "UUID.randomUUID().toString()");
            final byte[] bytes = randomId.getBytes(kotlin.text.Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            edit.putString("mp3u3@%fwq0GdcNu~Q1Pw$RR", Base64.encodeToString(encryptionService.encrypt(bytes), Base64.DEFAULT)).apply();
        }
        catch (Throwable ex) {
            // The error is logged and swallowed, so the caller cannot tell whether the write
            // happened.
            Log.e(EncryptedPreferencesStore.class.getSimpleName(), "5yMjif4`Hj@nAvvnR@SL=78u", ex);
        }
    }

    public final void clearLegacyKey() {
        try {
            // Runs only while LEGACY_KEY exists, so once the entry is removed later calls do
            // nothing.
            if (this.prefs.contains(EncryptedPreferencesStore.LEGACY_KEY)) {
                // storeRandomValue swallows its own errors, so only the contains check, this
                // removal or the keystore deletion can make this method throw.
                this.prefs.edit().remove(EncryptedPreferencesStore.LEGACY_KEY).apply();
                this.encryptionService.loadKeyStore().deleteEntry(EncryptedPreferencesStore.KEY_ALIAS);
                this.storeRandomValue();
            }
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Nothing in this class reads this boolean back.
     */
    public final void saveFlag(final boolean value) {
        this.prefs.edit().putBoolean(EncryptedPreferencesStore.SHOW_INFO_KEY, value).apply();
    }

    public final void saveIntValue(final int value) {
        this.prefs.edit().putInt("3=%W.X7(tDRfp(J6wT=FWtnW", value).apply();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast passes and the original exception is thrown
        // unchanged. The RuntimeException return type exists only so that callers can write throw
        // rethrow(...).
        throw (T) thrown;
    }

    public static final class Companion
    {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
