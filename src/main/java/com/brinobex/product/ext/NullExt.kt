/*
 * Null and emptiness checks on nullable receivers, where only null returns false.
 */
package com.brinobex.product.ext

fun Any?.isNull(): Boolean {
    if (this == null) return true
    // Only a List counts as empty here, so an empty Set, Map or string still returns false.
    if (this is List<*>)return isEmpty()
    return false
}

fun <T> Collection<T>?.notNullAndEmpty(): Boolean {
    if (this == null)return false
    return !isEmpty()
}

fun CharSequence?.notNullAndEmpty(): Boolean {
    if (this == null)return false
    return !isEmpty()
}

fun CharSequence?.notNullAndBlank(): Boolean {
    if (this == null)return false
    return !isBlank()
}

fun <K, V>Map<out K, V>?.notNullAndEmpty(): Boolean {
    if (this == null)return false
    return !isEmpty()
}

fun Any?.notNull(): Boolean {
    if (this == null)return false
    // Mirrors isNull, so notNull is always its negation.
    if (this is List<*> && isEmpty())return false
    return true
}
