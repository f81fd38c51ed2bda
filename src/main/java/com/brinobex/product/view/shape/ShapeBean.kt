package com.brinobex.product.view.shape

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The Kotlin shape views' bean: the same attributes and drawable as the Java family's.
 */
class ShapeBean : cn.brinobex.product.ui.shape.ShapeBean {
    constructor(view: View, context: Context) : super(view, context)
    constructor(view: View, context: Context, attrs: AttributeSet, styleable: IntArray) : super(view, context, attrs, styleable)
}
