/*
 * A FrameLayout that inflates its title layout into itself while it is constructed and makes the
 * left arrow finish the hosting activity.
 */
package com.brinobex.product.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brinobex.product.databinding.AppTitleViewLayBinding

/**
 * Title bar: a back arrow that finishes the activity and a centred title.
 */
open class AppTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AppTitleViewLayBinding = AppTitleViewLayBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The as? cast makes the click do nothing when the view's context is not an Activity
        // itself, for example a wrapping context.
        binding.arrowLeft.setOnClickListener { (context as? Activity)?.finish() }
    }

}
