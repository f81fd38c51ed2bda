package com.brinobex.product.ext

/**
 * True for false and for null: anything that is not a sure true.
 */
fun isFalse(b: Boolean?): Boolean = b != true
