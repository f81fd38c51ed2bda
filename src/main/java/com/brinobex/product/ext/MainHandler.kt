/*
 * Runs an action on the main thread at once, or posts it there from other threads.
 */
package com.brinobex.product.ext

import android.os.Handler
import android.os.Looper

/**
 * 主线程Handler
 */

private val mainHandler:Handler by lazy {
    Handler(Looper.getMainLooper())
}

fun runMainLooper(action:()->Unit){
    if(Looper.getMainLooper()== Looper.myLooper()) action.invoke()
    else mainHandler.post {
        action.invoke()
    }
}
