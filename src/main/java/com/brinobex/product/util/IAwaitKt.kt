/*
 * Extension functions that wrap an IAwait in a new IAwait whose await first awaits the wrapped
 * one, then changes or delays its result. Nothing runs until await is called on the returned
 * object, and every such call repeats the step on whatever the wrapped await returns.
 */
package com.brinobex.product.util

import java.util.HashSet
import kotlinx.coroutines.delay

/**
 * @Description:异步
 */

//------------------------MutableList add start-----------------------------

/**
 * 添加元素
 */
fun <T> IAwait<MutableList<T>>.add(element: T): IAwait<MutableList<T>> = object : IAwait<MutableList<T>> {
    // The wrapped await's list is changed in place and returned.
    override suspend fun await(): MutableList<T> = this@add.await().also {
        it.add(element)
    }
}

/**
 * 添加元素
 */
fun <T> IAwait<MutableList<T>>.add(position: Int, element: T): IAwait<MutableList<T>> = object : IAwait<MutableList<T>> {
    override suspend fun await(): MutableList<T> = this@add.await().also {
        // Position must lie in 0..size, or MutableList throws IndexOutOfBoundsException.
        it.add(position, element)
    }
}

/**
 * 添加元素
 */
fun <T> IAwait<MutableList<T>>.addAll(elements: Collection<T>): IAwait<MutableList<T>> = object : IAwait<MutableList<T>> {
    override suspend fun await(): MutableList<T> = this@addAll.await().also {
        it.addAll(elements)
    }
}

/**
 * 添加元素
 */
fun <T> IAwait<MutableList<T>>.addAll(position: Int, elements: Collection<T>): IAwait<MutableList<T>> = object : IAwait<MutableList<T>> {
    override suspend fun await(): MutableList<T> = this@addAll.await().also {
        it.addAll(position, elements)
    }
}

/**
 * 获取不重复的元素
 */
fun <T> IAwait<Iterable<T>>.distinctTo(destination: MutableList<T>): IAwait<MutableList<T>> =
    distinctTo(destination) { it }

/**
 * 根据自定义实现比较获取不重复的元素
 */
inline fun <T, K> IAwait<Iterable<T>>.distinctTo(
    destination: MutableList<T>,
    crossinline selector: (T) -> K
): IAwait<MutableList<T>> = object : IAwait<MutableList<T>> {
    override suspend fun await(): MutableList<T> {
        val observed = HashSet<K>()
        // Seeding with destination's keys stops duplicates of existing entries: destination [a]
        // plus source [a,b,b] gives [a,b].
        destination.forEach { elem -> observed.add(selector(elem)) }
        // HashSet.add returns false for a seen key, so only each key's first element is appended,
        // in source order.
        this@distinctTo.await().forEach { elem -> if (observed.add(selector(elem))) destination.add(elem) }
        return destination
    }
}




//------------------------MutableList add end-----------------------------

/**
 * 获取结果后延迟指定时间再返回
 */
fun <T> IAwait<T>.endDelay(timeInMillis: Long): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T {
        val result=this@endDelay.await()
        // The delay runs only after a successful result, so a failing await skips it.
        delay(timeInMillis)
        return result
    }
}
