/*
 * Cancels a non-null job only if it is not already cancelled.
 */
package com.brinobex.product.ext

import kotlinx.coroutines.Job

/**
 * 取消job
 */
fun Job?.toCancle(){
    if (this != null && isFalse(isCancelled)) cancel()
}
