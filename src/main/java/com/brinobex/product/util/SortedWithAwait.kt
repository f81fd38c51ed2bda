package com.brinobex.product.util

private class SortedWithAwait(private val thisNewAwait: IAwait<Any?>,private val comparator: Comparator<Any?> ) : IAwait<Any?> {

    override suspend fun await(): Any? {
        // Returns a new sorted list; the upstream result is left unchanged.
        return thisNewAwait.await().let {
            (it as Iterable<Any?>).sortedWith(comparator)
        }
    }

}
