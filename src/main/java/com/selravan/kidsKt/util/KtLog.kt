/*
 * Routes text and throwables to plog, and network messages to plog2.
 */
package com.selravan.kidsKt.util

import com.brinobex.product.ext.plog
import com.brinobex.product.ext.plog2

object KtLog {
    fun log(str:String) {
        str.plog()
    }
    fun log(exp:Throwable) {
        exp.plog()
    }
    fun logNet(str:String) {
        str.plog2()
    }
}
