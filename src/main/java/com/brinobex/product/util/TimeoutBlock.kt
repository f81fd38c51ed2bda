/*
 * Turns an upstream await into a suspend CoroutineScope block that returns its result.
 */
package com.brinobex.product.util

import kotlinx.coroutines.CoroutineScope

fun timeoutBlock(upstream: IAwait<Any?>): suspend CoroutineScope.() -> Any? {
    return { upstream.await() }
}
