package com.brinobex.product.util

import android.graphics.Bitmap
import android.util.LruCache

/**
 * LurCache中传入的key和value没做判空控制，请自己控制
 */
object BitmapCache {

    //最大内存的八分之一
    private val maxSize: Int by lazy {
        // maxMemory is in bytes, so the budget is an eighth of the heap, e.g. 256 MiB gives 32
        // MiB.
        (Runtime.getRuntime().maxMemory() / 8).toInt()
    }
    private val mLruCache: LruCache<String, Bitmap> by lazy {
        object : LruCache<String, Bitmap>(maxSize) {
            override fun sizeOf(key: String?, bitmap: Bitmap): Int {
                //返回单个图片的字节数
                return bitmap.byteCount
            }
        }
    }

    fun put(key: String, value: Bitmap) {
        mLruCache.put(key, value)
    }

    fun remove(key: String) {
        mLruCache.remove(key)
    }

    /**
     * not have,return null
     */
    fun get(key: String): Bitmap? {
        return mLruCache.get(key)
    }

    fun clean() {
        mLruCache.evictAll()
        mLruCache.trimToSize(maxSize)
    }

    fun size(): Int {
        return mLruCache.size()
    }

    fun maxSize(): Int {
        return mLruCache.maxSize()
    }

}
