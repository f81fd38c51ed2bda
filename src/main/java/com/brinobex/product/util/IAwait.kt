package com.brinobex.product.util

/**
 * @desc 等待执行完，才获取的结果
 */
interface IAwait<T> {
    /**
     * Suspends until the work completes. The result may be null.
     */
    suspend fun await(): T?
}
