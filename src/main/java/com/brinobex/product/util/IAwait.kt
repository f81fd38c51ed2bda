package com.brinobex.product.util

/**
 * @desc 等待执行完，才获取的结果
 */
interface IAwait<T> {
    /**
     * Suspends until the work completes; the result is null only where T is nullable.
     */
    suspend fun await(): T
}
