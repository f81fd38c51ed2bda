/*
 * Gives a RelativeLayout configurable shape-background properties by handing them all to one
 * ShapeBean, built once in init from the constructors. Each property getter and setter on the view
 * forwards to that bean. The getters return 0 or false if the bean is absent. The view asks the
 * bean to apply its background when attached to a window and again after every layout pass.
 * Setters only store values through the bean; this class does not itself redraw after a change.
 */
package cn.brinobex.product.ui.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.brinobex.product.R;

/**
 * 用于构建shape背景等效果的控件
 */
public class ShapeRelativeLayout extends RelativeLayout implements ShapeImp {

    /**
     * The single holder of every shape property for this view. It is assigned in init from each
     * constructor, and each accessor below reads or writes through it.
     */
    private ShapeBean mShapeBean = null;

    /**
     * Code-only constructor: there is no attribute set, so init builds a ShapeBean with no styled
     * attributes.
     */
    public ShapeRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }


    /**
     * Inflation constructor: init reads the XML attributes against the ShapeRelativeLayout
     * styleable.
     */
    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Same as the inflation path; defStyleAttr goes only to RelativeLayout and is not passed on to
     * ShapeBean.
     */
    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the background as soon as the view joins a window, so values read in init take
        // effect before any setter is called.
        setBackgroundDrawable();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-applies the background after every layout, including when changed is false, so the
        // bean acts on the view's current bounds after each pass.
        setBackgroundDrawable();
    }

    @Override
    public void init(Context context, AttributeSet attributeSet) {
        // Clears any earlier bean so that calling init again always replaces the old state rather
        // than merging into it.
        mShapeBean = null;
        if (attributeSet != null) {
            // The bean receives this view plus the attributes, resolved against the
            // ShapeRelativeLayout styleable declared for this layout.
            mShapeBean = new ShapeBean(this, context, attributeSet, R.styleable.ShapeRelativeLayout);
        } else {
            // Without attributes the bean is created from the context alone, so its starting
            // values come from ShapeBean itself.
            mShapeBean = new ShapeBean(this, context);
        }
    }

    @Override
    public void setBackgroundDrawable() {
        // Does nothing while mShapeBean is null, so calls from the attach or layout callbacks
        // never fail on a missing bean.
        if (mShapeBean != null) {
            mShapeBean.setBackgroundDrawable();
        }
    }

    @Override
    public int getShapeType() {
        if (mShapeBean != null) {
            return mShapeBean.getShapeType();
        }
        // Fallback when no bean exists; the same 0 fallback is used by every int and float getter
        // below.
        return 0;
    }

    @Override
    public void setShapeType(int shapeType) {
        // Forwards the value only. Nothing here calls setBackgroundDrawable, so unless ShapeBean
        // redraws, the change shows at the next layout or attach, or on an explicit
        // setBackgroundDrawable call.
        if (mShapeBean != null) {
            mShapeBean.setShapeType(shapeType);
        }
    }

    @Override
    public int getRadius() {
        if (mShapeBean != null) {
            return mShapeBean.getRadius();
        }
        return 0;
    }

    @Override
    public void setRadius(int radius) {
        if (mShapeBean != null) {
            mShapeBean.setRadius(radius);
        }
    }

    /**
     * The four per-corner radius accessors, starting here, pass straight through to the bean
     * alongside the single getRadius value; this class does not decide which one wins.
     */
    @Override
    public int getLeftTopRadius() {
        if (mShapeBean != null) {
            return mShapeBean.getLeftTopRadius();
        }
        return 0;
    }

    @Override
    public void setLeftTopRadius(int leftTopRadius) {
        if (mShapeBean != null) {
            mShapeBean.setLeftTopRadius(leftTopRadius);
        }
    }

    @Override
    public int getRightTopRadius() {
        if (mShapeBean != null) {
            return mShapeBean.getRightTopRadius();
        }
        return 0;
    }

    @Override
    public void setRightTopRadius(int rightTopRadius) {
        if (mShapeBean != null) {
            mShapeBean.setRightTopRadius(rightTopRadius);
        }
    }

    @Override
    public int getLeftBottomRadius() {
        if (mShapeBean != null) {
            return mShapeBean.getLeftBottomRadius();
        }
        return 0;
    }

    @Override
    public void setLeftBottomRadius(int leftBottomRadius) {
        if (mShapeBean != null) {
            mShapeBean.setLeftBottomRadius(leftBottomRadius);
        }
    }

    @Override
    public int getRightBottomRadius() {
        if (mShapeBean != null) {
            return mShapeBean.getRightBottomRadius();
        }
        return 0;
    }

    @Override
    public void setRightBottomRadius(int rightBottomRadius) {
        if (mShapeBean != null) {
            mShapeBean.setRightBottomRadius(rightBottomRadius);
        }
    }

    @Override
    public int getShapeBackgroundColor() {
        if (mShapeBean != null) {
            return mShapeBean.getShapeBackgroundColor();
        }
        return 0;
    }

    @Override
    public void setShapeBackgroundColor(int shapeBackgroundColor) {
        if (mShapeBean != null) {
            mShapeBean.setShapeBackgroundColor(shapeBackgroundColor);
        }
    }

    /**
     * Stroke colour, width, dash gap and dash width each forward on their own; the view never
     * checks them against each other.
     */
    @Override
    public int getStrokeColor() {
        if (mShapeBean != null) {
            return mShapeBean.getStrokeColor();
        }
        return 0;
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        if (mShapeBean != null) {
            mShapeBean.setStrokeColor(strokeColor);
        }
    }

    @Override
    public int getStrokeWidth() {
        if (mShapeBean != null) {
            return mShapeBean.getStrokeWidth();
        }
        return 0;
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        if (mShapeBean != null) {
            mShapeBean.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public int getStrokeDashGap() {
        if (mShapeBean != null) {
            return mShapeBean.getStrokeDashGap();
        }
        return 0;
    }

    @Override
    public void setStrokeDashGap(int strokeDashGap) {
        if (mShapeBean != null) {
            mShapeBean.setStrokeDashGap(strokeDashGap);
        }
    }

    @Override
    public int getStrokeDashWidth() {
        if (mShapeBean != null) {
            return mShapeBean.getStrokeDashWidth();
        }
        return 0;
    }

    @Override
    public void setStrokeDashWidth(int strokeDashWidth) {
        if (mShapeBean != null) {
            mShapeBean.setStrokeDashWidth(strokeDashWidth);
        }
    }

    /**
     * Start, center and end colours are stored separately in the bean; any combining of them
     * happens inside ShapeBean.
     */
    @Override
    public int getStartColor() {
        if (mShapeBean != null) {
            return mShapeBean.getStartColor();
        }
        return 0;
    }

    @Override
    public void setStartColor(int startColor) {
        if (mShapeBean != null) {
            mShapeBean.setStartColor(startColor);
        }
    }

    @Override
    public int getCenterColor() {
        if (mShapeBean != null) {
            return mShapeBean.getCenterColor();
        }
        return 0;
    }

    @Override
    public void setCenterColor(int centerColor) {
        if (mShapeBean != null) {
            mShapeBean.setCenterColor(centerColor);
        }
    }

    @Override
    public int getEndColor() {
        if (mShapeBean != null) {
            return mShapeBean.getEndColor();
        }
        return 0;
    }

    @Override
    public void setEndColor(int endColor) {
        if (mShapeBean != null) {
            mShapeBean.setEndColor(endColor);
        }
    }

    @Override
    public boolean isUseLevel() {
        if (mShapeBean != null) {
            return mShapeBean.isUseLevel();
        }
        // The one boolean property; it falls back to false instead of 0 when there is no bean.
        return false;
    }

    @Override
    public void setUseLevel(boolean useLevel) {
        if (mShapeBean != null) {
            mShapeBean.setUseLevel(useLevel);
        }
    }

    @Override
    public int getAngle() {
        if (mShapeBean != null) {
            return mShapeBean.getAngle();
        }
        return 0;
    }

    @Override
    public void setAngle(int angle) {
        if (mShapeBean != null) {
            mShapeBean.setAngle(angle);
        }
    }

    @Override
    public int getGradientType() {
        if (mShapeBean != null) {
            return mShapeBean.getGradientType();
        }
        return 0;
    }

    @Override
    public void setGradientType(int gradientType) {
        if (mShapeBean != null) {
            mShapeBean.setGradientType(gradientType);
        }
    }

    /**
     * The gradient centre coordinates are the only float properties, and their fallback of 0 is
     * returned as 0.0f.
     */
    @Override
    public float getCenterX() {
        if (mShapeBean != null) {
            return mShapeBean.getCenterX();
        }
        return 0;
    }

    @Override
    public void setCenterX(float centerX) {
        if (mShapeBean != null) {
            mShapeBean.setCenterX(centerX);
        }
    }

    @Override
    public float getCenterY() {
        if (mShapeBean != null) {
            return mShapeBean.getCenterY();
        }
        return 0;
    }

    @Override
    public void setCenterY(float centerY) {
        if (mShapeBean != null) {
            mShapeBean.setCenterY(centerY);
        }
    }

    /**
     * The last pair of accessors follows the same pattern: read through the bean, or return 0 when
     * it is missing.
     */
    @Override
    public int getGradientRadius() {
        if (mShapeBean != null) {
            return mShapeBean.getGradientRadius();
        }
        return 0;
    }

    @Override
    public void setGradientRadius(int gradientRadius) {
        // As with the other setters, an absent bean makes this call a silent no-op, and the value
        // is lost.
        if (mShapeBean != null) {
            mShapeBean.setGradientRadius(gradientRadius);
        }
    }
}
