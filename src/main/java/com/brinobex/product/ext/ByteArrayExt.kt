package com.brinobex.product.ext

/** Two upper-case hex digits a byte, in order. */
fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xff) }

/** Eight binary digits a byte, in order. */
fun toBinaryString(bytes: ByteArray): String =
    bytes.joinToString("") { Integer.toBinaryString(it.toInt() and 0xff).padStart(8, '0') }
