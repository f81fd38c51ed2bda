/*
 * Wraps fastjson serialization and parsing so that errors never escape. Each function returns an
 * empty string or null on failure instead, and passes the error to log() only when
 * JsonConfig.debug is set.
 */
package com.brinobex.product.ext

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.brinobex.product.config.JsonConfig

fun <T> T.toFastJson(): String {
    // A null receiver gives an empty string, the same result as a failed serialization.
    return this?.let {
        kotlin.runCatching {
            JSON.toJSONString(it)
        }.onFailure {
            if (JsonConfig.debug) {
                it.log()
            }
        }.getOrDefault("")
    } ?: run {
        ""
    }
}


inline fun <reified T> String?.toFastJsonParse(): T? {
    return this?.let {
        try {
            // The anonymous TypeReference subclass keeps the reified type argument, so a target
            // such as List<Foo> parses with its element type instead of an erased one.
            JSON.parseObject<T>(it, object : TypeReference<T>() {})
        } catch (e: Throwable) {
            if (JsonConfig.debug) {
                e.log()
            }
            null
        }
    }
}


fun String?.toJSONObject(): JSONObject? {
    return this?.let {
        try {
            JSONObject.parseObject(it)
        } catch (e: Throwable) {
            if (JsonConfig.debug) {
                e.log()
            }
            null
        }
    }
}


fun String?.toJSONArray(): JSONArray? {
    return this?.let {
        try {
            JSONArray.parseArray(it)
        } catch (e: Throwable) {
            if (JsonConfig.debug) {
                e.log()
            }
            null
        }
    }
}
