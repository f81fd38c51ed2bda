package com.brinobex.product.config

/**
 * JSON helpers' settings: with debug on, parse and serialise errors are logged.
 */
object JsonConfig {
    @JvmStatic
    var debug: Boolean = false
}
