package com.brinobex.product.config

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * Glide loading settings: an interceptor may build the request for a string source itself; a null
 * result loads nothing.
 */
object GlideLoadConfig {
    @JvmStatic
    var loadStringInterceptor: ((RequestManager, String) -> RequestBuilder<Drawable>?)? = null
}
