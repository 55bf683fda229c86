package app.identity

/**
 * Bytes of a report value for the report hash: the UTF-8 text of the value, empty for null.
 */
internal object ByteArrayConverter {
    fun toBytes(value: Any?): ByteArray = value?.toString()?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
}
