/*
 * Sets the logging helper's flags, tags and function class names at startup, while agreeInit does
 * nothing.
 */
package com.selravan.kidsKt.util

import android.app.Application
import com.selravan.kids.util.Logger
import com.brinobex.product.config.PlogConfig

/**
 * 整合第三方sdk的初始化
 * */
object KtSdkInit {
    fun agreeInit(application: Application) {
    }

    fun init(application: Application) {
        // 日志
        PlogConfig.debug = false
        PlogConfig.saveLogFile = false
        // Adds both logging wrapper classes to the functionClassName list.
        PlogConfig.functionClassName.add(KtLog::class.java.name)
        PlogConfig.functionClassName.add(Logger::class.java.name)
        // 日志标签
        PlogConfig.tag1 = "dowear_log"
        PlogConfig.tag2 = "dowear_net"
        PlogConfig.errorTag = "dowear_exp"
    }

}
