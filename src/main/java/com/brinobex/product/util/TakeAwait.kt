package com.brinobex.product.util

private class TakeAwait(private val thisNewAwait: IAwait<Any?>, private val count: Int ) : IAwait<Any?> {

    override suspend fun await(): Any? {
        // Yields at most count leading elements; a negative count throws.
        return thisNewAwait.await().let {
            (it as Iterable<Any?>).take(count)
        }
    }

}
