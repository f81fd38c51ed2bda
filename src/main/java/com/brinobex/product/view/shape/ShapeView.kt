package com.brinobex.product.view.shape

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.brinobex.product.R

/**
 * ShapeView
 */

open class ShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Built once per instance. The lambda keeps the constructor's context and attrs, so the styled
     * attributes are read when the bean is first touched, and the init block below forces that.
     */
    private val mShapeBean by lazy {
        // With no attribute set, the bean is built without reading the styleable.
        if (attrs == null){
            ShapeBean(this,context)
        }else{
            // R.styleable.ShapeView is the attribute group read here. Each shape class passes its
            // own group.
            ShapeBean(this, context, attrs, R.styleable.ShapeView)
        }
    }

    init {
        // Create the shape bean right away so the attributes are read during construction
        mShapeBean
    }

    /**
     * The background is reapplied each time the view is attached, so values set while detached
     * show up once it is attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The qualified call resolves to the private no-argument method below, not to
        // View.setBackgroundDrawable(Drawable).
        this@ShapeView.setBackgroundDrawable()
    }

    /**
     * Runs after every size change, including the first layout from 0x0, so the background is
     * rebuilt whenever the width or height changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this@ShapeView.setBackgroundDrawable()
    }

    /**
     * This is the single place where this class hands the background to the bean.
     */
    private fun setBackgroundDrawable() {
        mShapeBean.setBackgroundDrawable()
    }

    /**
     * Set ShapeType
     */
    var shapeType: Int
        get() = mShapeBean.shapeType
        set(value) {
            // This setter and the ones below only store the value in the bean. This class itself
            // reapplies the background only on attach and on size change.
            mShapeBean.shapeType = value
        }

    /**
     * Get&Set the radius of the Shape
     */
    var radius: Int
        get() = mShapeBean.radius
        set(value) {
            mShapeBean.radius = value
        }

    /**
     * Get&Set the left-top corner radius of the shape
     */
    var leftTopRadius: Int
        get() = mShapeBean.leftTopRadius
        set(value) {
            mShapeBean.leftTopRadius = value
        }

    /**
     * Get&Set the right-top corner radius of the shape
     */
    var rightTopRadius: Int
        get() = mShapeBean.rightTopRadius
        set(value) {
            mShapeBean.rightTopRadius = value
        }

    /**
     * Get&Set the left-bottom corner radius of the shape
     */
    var leftBottomRadius: Int
        get() = mShapeBean.leftBottomRadius
        set(value) {
            mShapeBean.leftBottomRadius = value
        }

    /**
     * Get&Set the right-bottom corner radius of the shape
     */
    var rightBottomRadius: Int
        get() = mShapeBean.rightBottomRadius
        set(value) {
            mShapeBean.rightBottomRadius = value
        }

    /**
     * Get&Set shape background color
     */
    var shapeBackgroundColor: Int
        get() = mShapeBean.shapeBackgroundColor
        set(value) {
            mShapeBean.shapeBackgroundColor = value
        }

    /**
     * Get&Set shape border color
     */
    var strokeColor: Int
        get() = mShapeBean.strokeColor
        set(value) {
            mShapeBean.strokeColor = value
        }

    /**
     * Get&Set shape border width
     */
    var strokeWidth: Int
        get() = mShapeBean.strokeWidth
        set(value) {
            mShapeBean.strokeWidth = value
        }

    /**
     * Get&Set the dash gap for the shape.
     * Effective when [strokeWidth] is set
     */
    var strokeDashGap: Int
        get() = mShapeBean.strokeDashGap
        set(value) {
            mShapeBean.strokeDashGap = value
        }

    /**
     *  Get&Set the dash width for the shape.
     *  This will enable dotted boundary mode,
     *  and the value of this field needs to be larger than 0;
     *  Effective when [strokeWidth] is set
     */
    var strokeDashWidth: Int
        get() = mShapeBean.strokeDashWidth
        set(value) {
            mShapeBean.strokeDashWidth = value
        }

    /**
     * Get&Set start gradient color
     */
    var startColor: Int
        get() = mShapeBean.startColor
        set(value) {
            mShapeBean.startColor = value
        }

    /**
     * Get&Set center gradient color
     */
    var centerColor: Int
        get() = mShapeBean.centerColor
        set(value) {
            mShapeBean.centerColor = value
        }

    /**
     * Get&Set end gradient color
     */
    var endColor: Int
        get() = mShapeBean.endColor
        set(value) {
            mShapeBean.endColor = value
        }

    /**
     * Get&Set whether the gradient is affected by the layout level.
     */
    var isUseLevel: Boolean
        get() = mShapeBean.isUseLevel
        set(value) {
            mShapeBean.isUseLevel = value
        }

    /**
     * Gets the angle at which the gradient appears.
     * Only used for the linear gradient.
     */
    var angle: Int
        get() = mShapeBean.angle
        set(value) {
            mShapeBean.angle = value
        }

    /**
     * the type of Gradient color
     */
    var gradientType: Int
        get() = mShapeBean.gradientType
        set(value) {
            mShapeBean.gradientType = value
        }

    /**
     * Gets the relative X-direction ratio of the center point of the gradient
     */
    var centerX: Float
        get() = mShapeBean.centerX
        set(value) {
            mShapeBean.centerX = value
        }

    /**
     * Gets the relative Y-direction ratio of the center point of the gradient
     */
    var centerY: Float
        get() = mShapeBean.centerY
        set(value) {
            mShapeBean.centerY = value
        }

    /**
     * Gets the radius of gradient gradient
     * Required only for radial gradients
     */
    var gradientRadius: Int
        get() = mShapeBean.gradientRadius
        set(value) {
            mShapeBean.gradientRadius = value
        }
}
