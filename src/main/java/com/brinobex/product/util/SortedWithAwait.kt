/*
 * Awaits the upstream result and returns a new list sorted by the comparator, leaving the original
 * unchanged.
 */
package com.brinobex.product.util

private class SortedWithAwait(private val upstream: IAwait<Any?>,private val comparator: Comparator<Any?> ) : IAwait<Any?> {

    override suspend fun await(): Any? {
        return upstream.await().let {
            (it as Iterable<Any?>).sortedWith(comparator)
        }
    }

}
