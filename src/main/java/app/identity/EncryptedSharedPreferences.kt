/*
 * Wraps an Android SharedPreferences so that values written through its editor are encrypted by a
 * KeystoreCipher and stored as NO_WRAP Base64 strings, and reads decode and decrypt them again.
 * Strings are stored as UTF-8 bytes. Ints, longs, floats and booleans are stored as a tag byte
 * plus big-endian value bytes under the backing store's string type. String sets are encrypted
 * element by element. On GeneralSecurityException or SecurityException, readers call clearAll and
 * editors call wipe; both delete the cipher's key entry and clear the backing data, and readers
 * then return their default.
 */
package app.identity

import android.content.SharedPreferences
import android.util.Base64
import java.nio.ByteBuffer

/**
 * SharedPreferences wrapper that stores every value encrypted and Base64 encoded.
 *
 * - Keys are stored as given.
 * - Primitive values are stored as a type tag byte followed by the value, encrypted as a string.
 * - String sets are encrypted element-wise.
 *
 * On any security failure all stored data and the encryption key are wiped.
 */
class EncryptedSharedPreferences(
    private val sharedPreferences: SharedPreferences,
    private val encryptionService: KeystoreCipher,
) : SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Listeners the wrapper forwards to; the backing store only ever sees this wrapper itself as
     * its listener.
     */
    private val listeners = mutableSetOf<SharedPreferences.OnSharedPreferenceChangeListener>()

    override fun getAll(): MutableMap<String, *> {
        return try {
            // Each value is handled by its backing type: a string holds one encrypted payload, a
            // set holds one payload per element, and any other type passes through unchanged.
            sharedPreferences.all.mapValues { (_, value) ->
                when (value) {
                    is String -> encryptionService.decrypt(Base64.decode(value, Base64.NO_WRAP)).let { decoded ->
                        // A primitive is its type tag and value bytes as the editor writes them, 5
                        // bytes (9 for a long); anything else is text.
                        val buffer = ByteBuffer.wrap(decoded)
                        // Size and tag together pick the type: putInt(7) writes 01 00 00 00 07,
                        // which matches size 5 with tag 1, so getInt(1) yields 7; a float is also
                        // 5 bytes but carries tag 3.
                        when {
                            decoded.size == 5 && decoded[0] == 0.toByte() -> buffer.get(1) > 0
                            decoded.size == 5 && decoded[0] == 1.toByte() -> buffer.getInt(1)
                            decoded.size == 9 && decoded[0] == 2.toByte() -> buffer.getLong(1)
                            decoded.size == 5 && decoded[0] == 3.toByte() -> buffer.getFloat(1)
                            else -> String(decoded, Charsets.UTF_8)
                        }
                    }
                    is Set<*> -> value.map {
                        // The cast relies on sets holding Base64 strings as putStringSet writes
                        // them.
                        val decoded = encryptionService.decrypt(Base64.decode(it as String, Base64.NO_WRAP))
                        String(decoded, Charsets.UTF_8)
                    }.toSet()
                    else -> value
                }
            }.toMutableMap()
        } catch (_: java.security.GeneralSecurityException) {
            // A failure on any single entry discards the whole map, so the caller gets an empty
            // map rather than a partial one.
            clearAll()
            mutableMapOf<String, Any>()
        } catch (_: SecurityException) {
            clearAll()
            mutableMapOf<String, Any>()
        }
    }

    override fun getString(key: String, defValue: String?): String? {
        return try {
            // An absent key returns the default before the cipher is touched, so a missing entry
            // never causes a wipe.
            val encoded = sharedPreferences.getString(key, null) ?: return defValue
            String(encryptionService.decrypt(Base64.decode(encoded, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (_: java.security.GeneralSecurityException) {
            clearAll()
            defValue
        } catch (_: SecurityException) {
            clearAll()
            defValue
        }
    }

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? {
        return try {
            // Each element is decrypted on its own; elements that decrypt to equal text collapse
            // into one in toSet.
            val encoded = sharedPreferences.getStringSet(key, null) ?: return defValues
            encoded.map { String(encryptionService.decrypt(Base64.decode(it, Base64.NO_WRAP)), Charsets.UTF_8) }.toSet()
        } catch (_: java.security.GeneralSecurityException) {
            clearAll()
            defValues
        } catch (_: SecurityException) {
            clearAll()
            defValues
        }
    }

    // Stored primitives carry a one byte type tag, so the value starts at offset 1.
    override fun getInt(key: String, defValue: Int): Int {
        return try {
            val encoded = sharedPreferences.getString(key, null) ?: return defValue
            val decoded = encryptionService.decrypt(Base64.decode(encoded, Base64.NO_WRAP))
            // Reads bytes 1 to 4 in ByteBuffer's default big-endian order, matching putInt's
            // layout; the tag at offset 0 is skipped, not checked.
            ByteBuffer.wrap(decoded).getInt(1)
        } catch (_: java.security.GeneralSecurityException) {
            clearAll()
            defValue
        } catch (_: SecurityException) {
            clearAll()
            defValue
        }
    }

    override fun getLong(key: String, defValue: Long): Long {
        return try {
            val encoded = sharedPreferences.getString(key, null) ?: return defValue
            val decoded = encryptionService.decrypt(Base64.decode(encoded, Base64.NO_WRAP))
            // Reads bytes 1 to 8, matching the 9-byte layout putLong writes.
            ByteBuffer.wrap(decoded).getLong(1)
        } catch (_: java.security.GeneralSecurityException) {
            clearAll()
            defValue
        } catch (_: SecurityException) {
            clearAll()
            defValue
        }
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return try {
            val encoded = sharedPreferences.getString(key, null) ?: return defValue
            val decoded = encryptionService.decrypt(Base64.decode(encoded, Base64.NO_WRAP))
            // Reads the four IEEE 754 bytes that putFloat wrote after its tag.
            ByteBuffer.wrap(decoded).getFloat(1)
        } catch (_: java.security.GeneralSecurityException) {
            clearAll()
            defValue
        } catch (_: SecurityException) {
            clearAll()
            defValue
        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return try {
            val encoded = sharedPreferences.getString(key, null) ?: return defValue
            val decoded = encryptionService.decrypt(Base64.decode(encoded, Base64.NO_WRAP))
            // A positive byte at offset 1 reads as true; putBoolean writes only 1 or 0 there.
            ByteBuffer.wrap(decoded).get(1) > 0
        } catch (_: java.security.GeneralSecurityException) {
            clearAll()
            defValue
        } catch (_: SecurityException) {
            clearAll()
            defValue
        }
    }

    /**
     * Keys are stored as given, so presence is answered by the backing store without any
     * decryption.
     */
    override fun contains(key: String): Boolean = try {
        sharedPreferences.contains(key)
    } catch (_: java.security.GeneralSecurityException) {
        clearAll()
        false
    } catch (_: SecurityException) {
        clearAll()
        false
    }

    /**
     * Each call builds a fresh editor with its own closed flag, so a wipe disables only that
     * editor.
     */
    override fun edit(): SharedPreferences.Editor = EncryptedEditor(sharedPreferences.edit(), encryptionService)

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners += listener
        // Registers the wrapper itself so backing callbacks arrive at onSharedPreferenceChanged,
        // which then fans out to the local set.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        // Removes the listener only from the local set; the wrapper stays registered with the
        // backing store.
        listeners.remove(listener)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Passes this wrapper as the source so listeners read decrypted values; the key is the
        // plain stored key.
        listeners.forEach { it.onSharedPreferenceChanged(this, key) }
    }

    /**
     * Encrypts each value before handing it to the backing editor; after wipe sets closed, put
     * calls do nothing but still return this for chaining.
     */
    class EncryptedEditor(
        private val editor: SharedPreferences.Editor,
        private val encryptionService: KeystoreCipher,
    ) : SharedPreferences.Editor {
        /**
         * Set only by wipe and never reset.
         */
        private var closed = false

        override fun putString(key: String, value: String?): SharedPreferences.Editor {
            if (closed) return this
            try {
                // A null value passes through as null, which the backing editor treats as a
                // removal of the key.
                val encoded = value?.let { Base64.encodeToString(encryptionService.encrypt(it.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP) }
                editor.putString(key, encoded)
            } catch (_: java.security.GeneralSecurityException) {
                wipe()
            } catch (_: SecurityException) {
                wipe()
            }
            return this
        }

        override fun putStringSet(key: String, values: Set<String>?): SharedPreferences.Editor {
            if (closed) return this
            try {
                // Each element is encrypted separately; a null set passes through as null.
                val encoded = values?.map {
                    Base64.encodeToString(encryptionService.encrypt(it.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
                }?.toSet()
                editor.putStringSet(key, encoded)
            } catch (_: java.security.GeneralSecurityException) {
                wipe()
            } catch (_: SecurityException) {
                wipe()
            }
            return this
        }

        override fun putInt(key: String, value: Int): SharedPreferences.Editor {
            if (closed) return this
            return try {
                // One tag byte plus four value bytes fills the 5-byte buffer; value 7 gives 01 00
                // 00 00 07.
                val buffer = ByteBuffer.allocate(5).put(1.toByte()).putInt(value)
                val encrypted = encryptionService.encrypt(buffer.array())
                editor.putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP))
                this
            } catch (_: java.security.GeneralSecurityException) {
                wipe()
                this
            } catch (_: SecurityException) {
                wipe()
                this
            }
        }

        override fun putLong(key: String, value: Long): SharedPreferences.Editor {
            if (closed) return this
            return try {
                // One tag byte plus eight value bytes gives the 9 bytes that getLong and getAll
                // expect.
                val buffer = ByteBuffer.allocate(9).put(2.toByte()).putLong(value)
                val encrypted = encryptionService.encrypt(buffer.array())
                editor.putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP))
                this
            } catch (_: java.security.GeneralSecurityException) {
                wipe()
                this
            } catch (_: SecurityException) {
                wipe()
                this
            }
        }

        override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
            if (closed) return this
            return try {
                // Tag 3 followed by the float's four IEEE 754 bytes, 5 bytes in all.
                val buffer = ByteBuffer.allocate(5).put(3.toByte()).putFloat(value)
                val encrypted = encryptionService.encrypt(buffer.array())
                editor.putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP))
                this
            } catch (_: java.security.GeneralSecurityException) {
                wipe()
                this
            } catch (_: SecurityException) {
                wipe()
                this
            }
        }

        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
            if (closed) return this
            return try {
                // Only two bytes are put, so the buffer's last three stay zero; true gives 00 01
                // 00 00 00, which is 5 bytes and matches getAll's size check for tag 0.
                val buffer = ByteBuffer.allocate(5).put(0.toByte()).put(if (value) 1.toByte() else 0.toByte())
                val encrypted = encryptionService.encrypt(buffer.array())
                editor.putString(key, Base64.encodeToString(encrypted, Base64.NO_WRAP))
                this
            } catch (_: java.security.GeneralSecurityException) {
                wipe()
                this
            } catch (_: SecurityException) {
                wipe()
                this
            }
        }

        override fun remove(key: String): SharedPreferences.Editor {
            // Keys are not encrypted, so removal uses the key exactly as given.
            editor.remove(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean {
            return try {
                // Encryption already happened in the put calls, so this only persists what the
                // backing editor holds.
                editor.commit()
            } catch (_: java.security.GeneralSecurityException) {
                wipe()
                false
            } catch (_: SecurityException) {
                wipe()
                false
            }
        }

        override fun apply() {
            if (!closed) {
                // After wipe has closed the editor, apply is skipped.
                editor.apply()
            }
        }

        /** Deletes the key, clears all data once and disables further writes through this editor. */
        fun wipe() {
            if (closed) return
            // Deletes the key entry first, then clears and applies the pending edit; apply runs
            // before closed is set, so the clear is still written.
            encryptionService.keyStore.deleteEntry(encryptionService.keyAlias)
            editor.clear()
            apply()
            closed = true
        }
    }

    /**
     * Clears through a new backing editor, separate from any open EncryptedEditor, and deletes the
     * key only after the clear has been applied.
     */
    fun clearAll() {
        sharedPreferences.edit().clear().apply()
        encryptionService.keyStore.deleteEntry(encryptionService.keyAlias)
    }
}
