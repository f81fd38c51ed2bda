package com.brinobex.product.ext

import android.os.Build

/**
 * 是否为android 6.0及以上
 */
val isAndorid6 by lazy {
    // SDK_INT cannot change while the process runs, so lazy evaluates this comparison once and
    // caches it.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

/**
 * Is android 8.0 above
 */
val isAndorid8 by lazy {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}

/**
 * Is android 10 above
 */
val isAndorid10 by lazy {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}

/**
 * Is android 11 above
 */
val isAndorid11 by lazy {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}

/**
 * 是否为android 12及以上
 */
val isAndorid12 by lazy {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
