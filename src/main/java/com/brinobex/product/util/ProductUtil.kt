package com.brinobex.product.util

object ProductUtil {
    /** Whether position is a valid index of a collection of this size. */
    @JvmStatic
    fun hasPosition(size: Int, position: Int): Boolean = position in 0 until size
}
