package com.brinobex.product.config

/**
 * Log settings: debug prints through Logcat, saveLogFile also appends to logFile; the classes in
 * functionClassName are wrappers, skipped when the calling place is looked up.
 */
object PlogConfig {
    @JvmStatic
    var debug: Boolean = false
    @JvmStatic
    var saveLogFile: Boolean = false
    @JvmStatic
    var logFile: java.io.File? = null
    @JvmStatic
    val functionClassName: MutableSet<String> = linkedSetOf()
    @JvmStatic
    var tag1: String = "plog"
    @JvmStatic
    var tag2: String = "plog2"
    @JvmStatic
    var errorTag: String = "plog_error"
}
