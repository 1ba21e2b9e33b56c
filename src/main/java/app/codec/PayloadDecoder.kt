/*
 * Returns a relay message as JSON text, decoding it first when needed.
 */
package app.codec

import android.util.Base64

/**
 * The inner message of a relay envelope: JSON text as the app sends it, or the same text Base64-encoded.
 */
object PayloadDecoder {
    /**
     * Only a brace after any leading whitespace skips decoding; input that is not valid Base64
     * throws.
     */
    fun decode(message: String): String =
        if (message.trimStart().startsWith("{")) message else String(Base64.decode(message, Base64.DEFAULT), Charsets.UTF_8)
}
