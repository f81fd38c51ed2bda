package com.brinobex.product.ext

import kotlinx.coroutines.Job

/**
 * 取消job
 */
fun Job?.toCancle(){
    // A null job is ignored; cancel runs only when isFalse accepts isCancelled.
    if( !(this == null || (this is List<*> && isEmpty())) && isFalse(this?.isCancelled)) this?.cancel()
}
