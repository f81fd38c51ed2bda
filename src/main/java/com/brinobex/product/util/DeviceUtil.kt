package com.brinobex.product.util

import android.os.Build
import android.text.TextUtils

object DeviceUtil {

    fun getSDKVersionCode(): Int {
        return Build.VERSION.SDK_INT
    }

    /**
     * 获取设备型号
     */
    fun getModel(): String {
        return Build.MODEL?.let {
            // The trim drops edge characters up to space, then all inner whitespace goes, e.g.
            // "Pixel 7 Pro" becomes "Pixel7Pro". A null MODEL gives "".
            it.trim { c -> c <= ' ' }.replace("\\s*".toRegex(), "")
        } ?: ""
    }

    /**
     * 获取设备CPU ABIS
     */
    fun getABIs(): Array<String?> {
        if (Build.VERSION.SDK_INT >= 21) {
            return Build.SUPPORTED_ABIS
        } else {
            // Before API 21, CPU_ABI2 is listed only when non-empty.
            if (TextUtils.isEmpty(Build.CPU_ABI2)) {
                return arrayOf(Build.CPU_ABI)
            }
            return arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
        }
    }
}
