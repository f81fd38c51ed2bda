/*
 * Repeats an upstream await until the stop predicate accepts a result or the attempts run out,
 * waiting between attempts.
 */
package com.brinobex.product.util

import kotlinx.coroutines.delay

private class TryRepeatAwait(numTimes: Long, private val upstream: IAwait<Any?>, private val stop: suspend (Any?) -> Boolean, private val delayTimeInMillis: Long) : IAwait<Any?> {

    /**
     * One attempt is kept for the final uncaught call, so numTimes 3 gives two caught attempts and
     * then a direct one. Long.MAX_VALUE never counts down.
     */
    var remaining = if(numTimes == Long.MAX_VALUE) { numTimes }else { numTimes - 1 }

    override suspend fun await(): Any? {
        var ret: Any?
        while(true) {
            // Last attempt: its result or exception goes straight to the caller
            if(remaining <= 0) {
                return upstream.await()
            }
            if(remaining != Long.MAX_VALUE) {
                remaining--
            }
            // A failed attempt becomes null, and stop still judges that null.
            ret = kotlin.runCatching { upstream.await() }.getOrNull()
            if(stop(ret)) {
                break
            }
            delay(delayTimeInMillis)
        }
        return ret
    }

}
