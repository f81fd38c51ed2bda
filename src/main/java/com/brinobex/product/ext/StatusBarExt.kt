package com.brinobex.product.ext

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View

/**
 * Dark status-bar icons and text (API 23+).
 */
fun statusBarBlackFont(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/**
 * Lays the content out under a transparent status bar.
 */
fun viewIntoStatusBar(activity: Activity) {
    val decor = activity.window.decorView
    decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    activity.window.statusBarColor = Color.TRANSPARENT
}
