/*
 * Re-runs an upstream await after a failure while a retry budget remains and checkRetry accepts
 * the error, optionally pausing between attempts; otherwise the error is rethrown.
 */
package com.brinobex.product.util

import kotlinx.coroutines.delay

private class RetryAwait(
    var retryTime: Int,
    private val upstream: IAwait<Any?>,
    private val checkRetry: suspend (Throwable) -> Boolean,
    private val delaytimeInMillis: Long
) : IAwait<Any?> {

    override suspend fun await(): Any? {
        try {
            return upstream.await()
        } catch (t: Throwable) {
            val currentRetry = retryTime
            // Int.MAX_VALUE means unlimited retries
            if (currentRetry != Int.MAX_VALUE) {
                retryTime--
            }
            // The check runs even when the budget is spent. The count before the decrement
            // decides, so retryTime 2 allows at most three upstream calls.
            val checkRet = checkRetry.invoke(t)
            if (currentRetry > 0) {
                if (checkRet) {
                    if (delaytimeInMillis > 0) {
                        delay(delaytimeInMillis)
                    }
                    return await()
                }
            }
            throw t
        }
    }

}
