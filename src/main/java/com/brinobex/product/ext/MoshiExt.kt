/*
 * Converts values to and from JSON through one shared, lazily built Moshi instance. Errors are
 * caught and logged only when JsonConfig.debug is set.
 */
package com.brinobex.product.ext

import com.brinobex.product.config.JsonConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

val moshi: Moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }

inline fun <reified T> T?.toMoshiString(): String {
    // A null receiver returns an empty string, the same result as a failed serialization.
    if (this == null)return ""
    return runCatching {
        moshi.adapter(T::class.java).toJson(this)
    }.onFailure { if (JsonConfig.debug)log(it) }.getOrDefault("")
}

inline fun <reified T> String?.toMoshiParse(): T? {
    return if (this == null)null else try {
        moshi.adapter(T::class.java).fromJson(this@toMoshiParse)
    }catch (e:Throwable){
        if (JsonConfig.debug)log(e)
        null
    }
}
