/*
 * Awaits the upstream iterable and returns a list of at most its first count elements.
 */
package com.brinobex.product.util

private class TakeAwait(private val upstream: IAwait<Any?>, private val count: Int ) : IAwait<Any?> {

    override suspend fun await(): Any? {
        return upstream.await().let {
            (it as Iterable<Any?>).take(count)
        }
    }

}
