package com.brinobex.product.util

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brinobex.product.config.GlideLoadConfig
import java.io.File

/**
 * @Desc: 快速加载
 */
object GlideLoad {
    fun load(imageView: ImageView, url: String) {
        load(imageView, url, -1)
    }

    fun load(imageView: ImageView, url: String, defResourcesId: Int) {
        val options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
        options.apply {
            // A defResourcesId of -1 or 0 means no placeholder. Only positive ids set error,
            // placeholder and fallback.
            if (defResourcesId > 0) {
                error(defResourcesId)
                // Here the placeholder calls go onto the same options, so memory and full disk
                // caching stay on.
                placeholder(defResourcesId)
                fallback(defResourcesId)
            }
        }

        val manager = Glide.with(imageView.context)
        val interceptor = GlideLoadConfig.loadStringInterceptor
        // A configured interceptor builds the request from the manager and url. If it returns
        // null, nothing is loaded and the view keeps its image.
        val builder = if (interceptor != null) interceptor.invoke(manager, url) else manager.load(url)
        builder?.apply(options)?.into(imageView)
    }

    fun load(imageView: ImageView, file: File) {
        load(imageView, file, -1)
    }

    fun load(imageView: ImageView, file: File, defResourcesId: Int) {
        var options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
        if (defResourcesId > 0) {
            // In the File, Uri and resId overloads, a positive defResourcesId replaces the
            // options, so Glide's default cache settings apply instead.
            options = RequestOptions().error(defResourcesId).placeholder(defResourcesId).fallback(defResourcesId)
        }
        Glide.with(imageView.context)
            .load(file)
            .apply(options)?.into(imageView)
    }

    fun load(imageView: ImageView, uri: Uri) {
        load(imageView, uri, -1)
    }

    fun load(imageView: ImageView, uri: Uri, defResourcesId: Int) {
        var options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
        if (defResourcesId > 0) {
            options = RequestOptions().error(defResourcesId).placeholder(defResourcesId).fallback(defResourcesId)
        }

        Glide.with(imageView.context)
            .load(uri)
            .apply(options)?.into(imageView)
    }

    fun load(imageView: ImageView, resId: Int) {
        load(imageView, resId, -1)
    }

    fun load(imageView: ImageView, resId: Int, defResourcesId: Int) {
        var options = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
        if (defResourcesId > 0) {
            options = RequestOptions().error(defResourcesId).placeholder(defResourcesId).fallback(defResourcesId)
        }

        Glide.with(imageView.context)
            .load(resId)
            .apply(options)?.into(imageView)
    }

    fun load(imageView: ImageView, drawable: Drawable?) {
        load(imageView, drawable, -1)
    }

    fun load(imageView: ImageView, drawable: Drawable?, defResourcesId: Int) {
        val context = imageView.context
        if (drawable == null) {
            // Clearing cancels any pending Glide request, so an earlier load cannot later
            // overwrite the blanked view.
            Glide.with(context).clear(imageView)
            imageView.setImageBitmap(null)
            return
        }

        var option = RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
        if (defResourcesId > 0) {
            option = RequestOptions().error(defResourcesId).placeholder(defResourcesId).fallback(defResourcesId)
        }

        Glide.with(context)
            .load(drawable)
            .apply(option)
            .into(imageView)
    }

}
