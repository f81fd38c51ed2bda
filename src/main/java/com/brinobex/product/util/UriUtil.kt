package com.brinobex.product.util

import android.net.Uri
import java.io.File

object UriUtil {
    /** A file: uri of the file. */
    @JvmStatic
    fun file2Uri(file: File): Uri? = Uri.fromFile(file)
}
