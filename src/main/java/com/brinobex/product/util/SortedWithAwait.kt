package com.brinobex.product.util

private class SortedWithAwait(private val thisNewAwait: IAwait,private val comparator: Comparator<Any?> ) : IAwait {

    override suspend fun await(): Any? {
        // Returns a new sorted list; the upstream result is left unchanged.
        return thisNewAwait.await().let {
            (it as Iterable<Any?>).sortedWith(comparator)
        }
    }

}
