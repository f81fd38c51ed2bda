/*
 * Renders a text view whose background is a drawable built by a ShapeBean from corner radii, fill
 * and stroke colours, dash settings and gradient parameters. Each constructor calls init, which
 * builds the ShapeBean from the layout's attributes under the ShapeTextView styleable, or from the
 * context alone when no attributes are given. The background is pushed to the view when it
 * attaches to a window and again after every layout pass. Each ShapeImp getter and setter forwards
 * to that one ShapeBean, which holds all shape state for the view.
 */
package cn.brinobex.product.ui.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.brinobex.product.R;

public class ShapeTextView extends AppCompatTextView implements ShapeImp {

    /**
     * Holds every shape property for this view, and all accessors read and write through it. The
     * explicit null initializer runs only after the superclass constructor returns, so any method
     * invoked while AppCompatTextView is still being constructed sees null; the null check in
     * every accessor keeps such calls from failing.
     */
    private ShapeBean mShapeBean = null;

    /**
     * Used when the view is created in code: init receives null attributes and takes the default
     * branch.
     */
    public ShapeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * defStyleAttr is passed only to the superclass; ShapeBean is given the attribute set but not
     * defStyleAttr.
     */
    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Applies the background once the view is attached, so the drawable reflects whatever the
     * ShapeBean holds at that moment, including values set in code after construction.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackgroundDrawable();
    }

    /**
     * Runs after every layout pass, whether or not changed is true, so the drawable is rebuilt
     * each time layout runs, including after the view's bounds change.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setBackgroundDrawable();
    }

    /**
     * Public through ShapeImp, so a later call replaces the ShapeBean and drops any values set
     * through the setters. With attributes present the settings are read using
     * R.styleable.ShapeTextView; without them ShapeBean is built from the context alone.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        mShapeBean = null;
        if (attrs != null) {
            mShapeBean = new ShapeBean(this, context, attrs, R.styleable.ShapeTextView);
        } else {
            mShapeBean = new ShapeBean(this, context);
        }
    }

    /**
     * A no-argument overload, distinct from View.setBackgroundDrawable(Drawable). Apart from the
     * two lifecycle hooks above, it is the only way this class reapplies the shape.
     */
    @Override
    public void setBackgroundDrawable() {
        if (mShapeBean != null) {
            mShapeBean.setBackgroundDrawable();
        }
    }

    /**
     * Like every getter here, returns a neutral default (0, 0f or false) only when no ShapeBean
     * exists yet, for example during superclass construction.
     */
    @Override
    public int getShapeType() {
        if (mShapeBean != null) {
            return mShapeBean.getShapeType();
        }
        return 0;
    }

    /**
     * Setters only forward the value and do not redraw from this class; call
     * setBackgroundDrawable() or wait for the next layout for the change to appear.
     */
    @Override
    public void setShapeType(int shapeType) {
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

    /**
     * Falls back to false when no ShapeBean exists, the boolean counterpart of the 0 returned by
     * the int getters.
     */
    @Override
    public boolean isUseLevel() {
        if (mShapeBean != null) {
            return mShapeBean.isUseLevel();
        }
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
     * The centre coordinates are floats and fall back to 0f, while the other numeric properties
     * are ints.
     */
    @Override
    public float getCenterX() {
        if (mShapeBean != null) {
            return mShapeBean.getCenterX();
        }
        return 0f;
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
        return 0f;
    }

    @Override
    public void setCenterY(float centerY) {
        if (mShapeBean != null) {
            mShapeBean.setCenterY(centerY);
        }
    }

    /**
     * Last of the forwarded gradient properties; like the rest it returns 0 before the ShapeBean
     * is set.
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
        if (mShapeBean != null) {
            mShapeBean.setGradientRadius(gradientRadius);
        }
    }
}
