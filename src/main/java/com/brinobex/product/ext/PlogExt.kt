package com.brinobex.product.ext

import android.util.Log
import com.brinobex.product.config.PlogConfig

private const val FILE_NAME = "PlogExt.kt"

/**
 * The first stack frame outside this file and the wrapper classes of PlogConfig.functionClassName.
 */
private fun callPlace(): String {
    val frame = Throwable().stackTrace.firstOrNull {
        it.fileName != FILE_NAME && !PlogConfig.functionClassName.contains(it.className)
    } ?: return ""
    return "(${frame.fileName}:${frame.lineNumber}) "
}

private fun write(priority: Int, tag: String, msg: String) {
    if (!PlogConfig.debug && !PlogConfig.saveLogFile) return
    val line = callPlace() + msg
    if (PlogConfig.debug) Log.println(priority, tag, line)
    val file = PlogConfig.logFile
    if (PlogConfig.saveLogFile && file != null) {
        runCatching { file.appendText("${System.currentTimeMillis()} $tag $line\n") }
    }
}

/** Log line under PlogConfig.tag1. */
fun String.plog() = write(Log.DEBUG, PlogConfig.tag1, this)

/** Log line under PlogConfig.tag2 (network). */
fun String.plog2() = write(Log.DEBUG, PlogConfig.tag2, this)

/** Error with its stack trace under PlogConfig.errorTag. */
fun Throwable.plog() = write(Log.ERROR, PlogConfig.errorTag, Log.getStackTraceString(this))

@JvmName("logThrowable")
fun Throwable.log() = plog()

fun log(t: Throwable) = t.plog()
