/*
 * Wraps an AppCompatEditText so its background comes from shape settings stored in a ShapeBean.
 * The bean is created from the constructor's context and, when attributes are supplied, the
 * ShapeEditText styleable, and init makes that happen while the view is still being constructed.
 * On window attach and after every size change the view asks the bean to set the background. All
 * public properties are pass-throughs to the bean, which holds the only copy of the shape state.
 */
package com.brinobex.product.view.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.brinobex.product.R

/**
 * Context: 上下文
 * AttributeSet: 属性集合
 * defStyleAttr: 默认样式
 */
open class ShapeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Context and attrs are plain constructor parameters, not fields; this lambda captures them so
     * the bean can still read them when the delegate is first evaluated.
     */
    private val mShapeBean: ShapeBean by lazy {
        // With no attribute set, the bean is built without reading the styleable.
        if (attrs == null)
            ShapeBean(this, context)
        else
            ShapeBean(this, context, attrs, R.styleable.ShapeEditText)
    }

    init {
        // Reading the delegate here creates the bean at construction time, so the attributes are
        // parsed during inflation instead of on first use.
        mShapeBean
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after the superclass attach logic, so the bean sets the background on a view that
        // is already attached.
        setBackgroundDrawable()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each size change triggers a rebuild; the new w and h are not forwarded, so the bean must
        // work from the view reference it already has.
        setBackgroundDrawable()
    }

    /**
     * 设置背景
     */
    private fun setBackgroundDrawable() {
        mShapeBean.setBackgroundDrawable()
    }


    // ************************************** Getter and Setter **************************************

    var shapeType: Int
        get() = mShapeBean.shapeType
        set(value) {
            mShapeBean.shapeType = value
        }

    var radius: Int
        get() = mShapeBean.radius
        set(value) {
            mShapeBean.run {
                // Within run, this refers to the bean, so radius names the bean's property; moved
                // outside run, the assignment would call this view's radius setter again and loop
                // forever.
                radius = value
            }
        }

    var leftTopRadius: Int
        get() = mShapeBean.leftTopRadius
        set(value) {
            mShapeBean.run {
                leftTopRadius = value
            }
        }

    var rightTopRadius: Int
        get() = mShapeBean.rightTopRadius
        set(value) {
            mShapeBean.run {
                rightTopRadius = value
            }
        }

    var leftBottomRadius: Int
        get() = mShapeBean.leftBottomRadius
        set(value) {
            mShapeBean.run {
                leftBottomRadius = value
            }
        }

    var rightBottomRadius: Int
        get() = mShapeBean.rightBottomRadius
        set(value) {
            mShapeBean.run {
                rightBottomRadius = value
            }
        }

    var shapeBackgroundColor: Int
        get() = mShapeBean.shapeBackgroundColor
        set(value) {
            mShapeBean.shapeBackgroundColor = value
        }

    var strokeColor: Int
        get() = mShapeBean.strokeColor
        set(value) {
            mShapeBean.run {
                strokeColor = value
            }
        }

    var strokeWidth: Int
        get() = mShapeBean.strokeWidth
        set(value) {
            mShapeBean.run {
                strokeWidth = value
            }
        }

    var strokeDashGap: Int
        get() = mShapeBean.strokeDashGap
        set(value) {
            mShapeBean.run {
                strokeDashGap = value
            }
        }

    var strokeDashWidth: Int
        get() = mShapeBean.strokeDashWidth
        set(value) {
            mShapeBean.run {
                strokeDashWidth = value
            }
        }

    var startColor: Int
        get() = mShapeBean.startColor
        set(value) {
            mShapeBean.startColor = value
        }

    var centerColor: Int
        get() = mShapeBean.centerColor
        set(value) {
            mShapeBean.centerColor = value
        }

    var endColor: Int
        get() = mShapeBean.endColor
        set(value) {
            mShapeBean.run {
                endColor = value
            }
        }

    var isUseLevel: Boolean
        get() = mShapeBean.isUseLevel
        set(value) {
            mShapeBean.run {
                isUseLevel = value
            }
        }

    var angle: Int
        get() = mShapeBean.angle
        set(value) {
            mShapeBean.run {
                angle = value
            }
        }

    var gradientType: Int
        get() = mShapeBean.gradientType
        set(value) {
            mShapeBean.gradientType = value
        }

    var centerX: Float
        get() = mShapeBean.centerX
        set(value) {
            mShapeBean.run {
                centerX = value
            }
        }

    var centerY: Float
        get() = mShapeBean.centerY
        set(value) {
            mShapeBean.run {
                centerY = value
            }
        }

    var gradientRadius: Int
        get() = mShapeBean.gradientRadius
        set(value) {
            // As with the other setters, the value only lands in the bean; this view triggers a
            // background rebuild only on attach and on size change.
            mShapeBean.run {
                gradientRadius = value
            }
        }
}
