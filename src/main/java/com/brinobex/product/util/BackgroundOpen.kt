package com.brinobex.product.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

/**
 * Holds one reusable overlay view and its params. Each open() call detaches the view and adds it
 * back.
 */
class BackgroundOpen(val activity: Activity) {
    internal var view: View? = null
    private var layoutParams: WindowManager.LayoutParams? = null

    /**
     * 判断当前是否有权限
     */
    fun canDrawOverlays(): Boolean {
        // Below API 23, overlay permission is granted at install, so it always counts as held.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else Settings.canDrawOverlays(activity)
    }

    /**
     * 打开
     * @param openListener 触发事件
     */
    fun open(openListener: () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openListener.invoke()
            return
        } else if (!Settings.canDrawOverlays(activity)) {
            return
        }
        //屏幕的高度和宽度
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.defaultDisplay.getRealSize(point)
        } else {
            wm.defaultDisplay.getSize(point)
        }
        val deviceWidth = point.x
        val deviceHeight = point.y
        val application = activity.applicationContext
        val windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (view == null) view = View(application)
        // The click listener is replaced on every call, so only the latest openListener fires.
        view!!.setOnClickListener {
            openListener.invoke()
            //remove
            view?.let {
                if (it.parent != null) windowManager.removeView(it)
            }
        }
        view!!.setBackgroundColor(Color.TRANSPARENT)
        // Params are built once, using the screen size from the first call. Later calls keep those
        // first offsets.
        if (layoutParams == null) {
            //TYPE_APPLICATION_OVERLAY
            layoutParams = WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
                format = PixelFormat.RGBA_8888

                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

                width = 1
                height = 1
                // The 1x1 window is shifted by half the real screen size, e.g. 1080x2340 gives
                // x=-540, y=1170.
                x = -(deviceWidth / 2)
                y = deviceHeight / 2
            }
        }
        // The view is detached first because WindowManager rejects adding a view that already has
        // a parent.
        if (view!!.parent != null) windowManager.removeView(view)
        view!!.viewTreeObserver.let {
            //如果有旧的监听就先移除
            it.removeOnGlobalLayoutListener(mOnViewVisibleListener)
            it.addOnGlobalLayoutListener(mOnViewVisibleListener)
        }
        windowManager.addView(view, layoutParams)
    }

    /**
     * 监听view是否显示到或者隐藏给windowmanager
     */
    private val mOnViewVisibleListener by lazy {
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view?.let {
                    // The first layout pass after addView means the window is shown. The listener
                    // unregisters itself, then clicks the view, which runs openListener and
                    // removes the window.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    //触发关闭窗口的事件
                    it.callOnClick()
                }
            }
        }
    }

}
