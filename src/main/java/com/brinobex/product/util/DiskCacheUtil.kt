package com.brinobex.product.util

import android.content.Context
import android.os.Environment
import com.brinobex.product.ext.createFloder
import java.io.File

object DiskCacheUtil {

    fun getDiskCachePath(context: Context, cachePath: String, cacheName: String): File {
        //创建文件夹
        val cacheFolderPath: String =
            (if (cachePath.isEmpty()) {
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    context.getExternalCacheDir()!!.path
                } else {
                    context.cacheDir.path
                }
            } else {
                cachePath
            }) + File.separator + cacheName
        return File(cacheFolderPath).apply {
            createFloder()
        }
    }
}
