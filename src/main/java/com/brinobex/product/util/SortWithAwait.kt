/*
 * Awaits the upstream result and sorts it in place as a mutable list, returning that same list.
 */
package com.brinobex.product.util

private class SortWithAwait(private val upstream: IAwait<Any?>,private val comparator: Comparator<Any?> ) : IAwait<Any?> {

    override suspend fun await(): Any? {
        return upstream.await().apply {
            (this as MutableList<Any?>).sortWith(comparator)
        }
    }

}
