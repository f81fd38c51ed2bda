/*
 * Awaits the upstream list and returns its view from fromIndex up to, but excluding, toIndex.
 */
package com.brinobex.product.util

private class SubListAwait(private val upstream: IAwait<Any?>, private val fromIndex: Int, private val toIndex: Int) : IAwait<Any?> {

    override suspend fun await(): Any? {
        return upstream.await().let {
            (it as List<*>).subList(fromIndex,toIndex)
        }
    }

}
