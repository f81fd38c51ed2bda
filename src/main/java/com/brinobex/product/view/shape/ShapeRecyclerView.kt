/*
 * Builds a RecyclerView whose background shape is handled by a ShapeBean helper, created from the
 * view's XML attributes under the ShapeRecyclerView styleable. Each shape property forwards its
 * get and set straight to that one helper, so the view holds no shape state of its own. The
 * background is rebuilt through the helper when the view attaches to a window and when its size
 * changes.
 */
package com.brinobex.product.view.shape

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.product.R

open class ShapeRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Built once per view: with no attribute set the helper gets only the view and context,
     * otherwise the styled attributes are passed as well.
     */
    private val mShapeBean: ShapeBean by lazy {
        if (attrs == null) ShapeBean(
            this, context
        ) else ShapeBean(this, context, attrs, R.styleable.ShapeRecyclerView)
    }

    /**
     * Reading the lazy value here creates the helper during construction rather than at first
     * attach or first property access.
     */
    init {
        mShapeBean
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the background once the view is in a window, using whatever shape values are set
        // by then.
        setBackgroundDrawable()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // New bounds need a new background, so it is rebuilt for the new width and height.
        setBackgroundDrawable()
    }

    private fun setBackgroundDrawable() {
        mShapeBean.setBackgroundDrawable()
    }

    /**
     * 形状类型
     */
    var shapeType: Int
        get() = mShapeBean.shapeType
        set(shapeType) {
            mShapeBean.shapeType = shapeType
        }

    /**
     * 圆角半径
     */
    var radius: Int
        get() = mShapeBean.radius
        set(shape_radius) {
            mShapeBean.radius = shape_radius
        }
    /**
     * The four corner radii are kept beside the single radius; how they combine is up to
     * mShapeBean.
     */
    var leftTopRadius: Int
        get() = mShapeBean.leftTopRadius
        set(shape_left_top_radius) {
            mShapeBean.leftTopRadius = shape_left_top_radius
        }
    var rightTopRadius: Int
        get() = mShapeBean.rightTopRadius
        set(shape_right_top_radius) {
            mShapeBean.rightTopRadius = shape_right_top_radius
        }
    var leftBottomRadius: Int
        get() = mShapeBean.leftBottomRadius
        set(shape_left_bottom_radius) {
            mShapeBean.leftBottomRadius = shape_left_bottom_radius
        }
    var rightBottomRadius: Int
        get() = mShapeBean.rightBottomRadius
        set(shape_right_bottom_radius) {
            mShapeBean.rightBottomRadius = shape_right_bottom_radius
        }

    /**
     * 形状背景色
     */
    var shapeBackgroundColor: Int
        get() = mShapeBean.shapeBackgroundColor
        set(backgroundColor) {
            mShapeBean.shapeBackgroundColor = backgroundColor
        }

    /**
     * 形状的描边
     */
    var strokeColor: Int
        get() = mShapeBean.strokeColor
        set(shape_stroke_color) {
            mShapeBean.strokeColor = shape_stroke_color
        }
    var strokeWidth: Int
        get() = mShapeBean.strokeWidth
        set(shape_stroke_width) {
            mShapeBean.strokeWidth = shape_stroke_width
        }
    var strokeDashGap: Int
        get() = mShapeBean.strokeDashGap
        set(shape_stroke_dash_gap) {
            mShapeBean.strokeDashGap = shape_stroke_dash_gap
        }
    var strokeDashWidth: Int
        get() = mShapeBean.strokeDashWidth
        set(shape_stroke_dash_width) {
            mShapeBean.strokeDashWidth = shape_stroke_dash_width
        }

    /**
     * 渐变
     */
    var startColor: Int
        get() = mShapeBean.startColor
        set(start_color) {
            mShapeBean.startColor = start_color
        }
    var centerColor: Int
        get() = mShapeBean.centerColor
        set(center_color) {
            mShapeBean.centerColor = center_color
        }
    var endColor: Int
        get() = mShapeBean.endColor
        set(end_color) {
            mShapeBean.endColor = end_color
        }
    var isUseLevel: Boolean
        get() = mShapeBean.isUseLevel
        set(use_level) {
            mShapeBean.isUseLevel = use_level
        }
    var angle: Int
        get() = mShapeBean.angle
        set(angle) {
            mShapeBean.angle = angle
        }
    var gradientType: Int
        get() = mShapeBean.gradientType
        set(gradient_type) {
            mShapeBean.gradientType = gradient_type
        }
    /**
     * The gradient centre is a Float pair, unlike the other shape values, which are Int.
     */
    var centerX: Float
        get() = mShapeBean.centerX
        set(center_x) {
            mShapeBean.centerX = center_x
        }
    var centerY: Float
        get() = mShapeBean.centerY
        set(center_y) {
            mShapeBean.centerY = center_y
        }

    // 渐变半径
    var gradientRadius: Int
        get() = mShapeBean.gradientRadius
        set(gradient_radius) {
            // These setters call no redraw themselves; in this class the background is rebuilt
            // only in onAttachedToWindow and onSizeChanged.
            mShapeBean.gradientRadius = gradient_radius
        }
}
