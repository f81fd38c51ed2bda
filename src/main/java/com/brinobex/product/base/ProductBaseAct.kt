/*
 * Base activity that applies the status-bar setup before creation and keeps the dialogs registered
 * through add, which it dismisses when the activity is destroyed.
 */
package com.brinobex.product.base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brinobex.product.ext.statusBarBlackFont
import com.brinobex.product.ext.viewIntoStatusBar

/**
 * Activity的基类，应该由该类拓展，处理一下状态栏，dialog等的公共处理
 * */
open class ProductBaseAct : AppCompatActivity() {

    private val dialogList: MutableList<Dialog> by lazy { mutableListOf() }
    /**
     * Duplicates are ignored, so each dialog is held once.
     */
    open fun add(dialog: Dialog) {
        if (!dialogList.contains(dialog)) {
            dialogList.add(dialog)
        }
    }
    open fun dismissDialog() {
        if (dialogList.isNotEmpty()) {
            for (dialog in dialogList) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        }
    }
    open override fun onCreate(savedInstanceState: Bundle?) {
        statusBarBlackFont(this)
        viewIntoStatusBar(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so dialogs that are still showing close while the
        // activity's window still exists.
        dismissDialog()
        super.onDestroy()
    }
}
