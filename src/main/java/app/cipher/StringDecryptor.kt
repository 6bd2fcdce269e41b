package app.cipher

import app.cipher.base64.Base64Decoder

object StringDecryptor {
    // Base64-decodes the input, then decrypts it with the given key.
    @JvmStatic
    fun decrypt2(enc: ByteArray, start: Int): String {
        val d = Base64Decoder.decode(enc, 0)
        val x = StringDecoder.decode(d, start)
        return x
    }

    @JvmStatic
    fun decrypt(enc: ByteArray, start: Int): String = decrypt2(enc, start)

    @JvmStatic
    fun decode(enc: ByteArray, start: Int): String = decrypt2(enc, start)
}
