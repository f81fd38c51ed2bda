/*
 * Makes a LinearLayout keep an aspect ratio: mScaleType picks which side is given, and the other
 * side is that side times a ratio. A positive mScaleRadio is used as the ratio, otherwise the fix
 * width and height supply it. onMeasure forces the derived side on exact specs, and every setter
 * calls updateSize to resize from the last measured size.
 */
package cn.brinobex.product.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.brinobex.product.R;
import cn.brinobex.product.util.Plog;
import cn.brinobex.product.util.ProductUiUtil;

/**
 * 按比例缩放的LinearLayout，属性同{@code ScaleImageView}
 */
public class ScaleLinearLayout extends LinearLayout {

    /**
     * Values for mScaleType: 1 derives height from width, 2 derives width from height, 0 means no
     * scaling.
     */
    private static final int WIDTH  = 1;
    private static final int HEIGHT = 2;

    private int               mScaleType = 0;
    /** 缩放系数 */
    private float             mScaleRadio;
    /** 固定宽度 */
    private int               fixWidth   = 0;
    /** 固定高度 */
    private int               fixHeight  = 0;

    public ScaleLinearLayout(Context context) {
        this(context, null);
    }
    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.ScaleImageView);
            // Reads from the ScaleImageView attribute set; scale_radio defaults to -1 so the fix
            // values give the ratio, and with no attrs all four fields stay 0, leaving scaling
            // off.
            if (array != null) {
                // 缩放系数
                mScaleRadio = array
                        .getFloat(R.styleable.ScaleImageView_scale_radio, -1);
                // 缩放方向
                mScaleType = array
                        .getInt(R.styleable.ScaleImageView_scale_type, 0);

                fixWidth = array.getInt(R.styleable.ScaleImageView_scale_fix_width, 0);

                fixHeight = array.getInt(R.styleable.ScaleImageView_scale_fix_height, 0);
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            float scaleRadio = mScaleRadio;
            // With no positive ratio the fix pair is used: type 2 with fix 3 by 4 gives 0.75, so
            // an exact 400px height becomes a 300px width.
            if (scaleRadio <= 0) {
                if (mScaleType == WIDTH) {
                    scaleRadio = fixHeight * 1.0f / fixWidth;
                } else if (mScaleType == HEIGHT) {
                    scaleRadio = fixWidth * 1.0f / fixHeight;
                }
            }
            // The negated comparison also catches NaN, produced by 0/0 when both fix values are 0.
            if (mScaleType == 0 || !(scaleRadio > 0)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Only an exact, nonzero width is scaled; AT_MOST and UNSPECIFIED specs are measured
            // normally.
            if (mScaleType == WIDTH && widthMode == MeasureSpec.EXACTLY
                    && widthSize != 0) {
                int newH = (int) (widthSize * scaleRadio);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        newH, MeasureSpec.EXACTLY));
            } else if (mScaleType == HEIGHT && heightMode == MeasureSpec.EXACTLY
                    && heightSize != 0) {
                // The cast drops the fraction: a 200px height with fix 4 by 3 gives 1.333 and a
                // 266px width.
                int newW = (int) (heightSize * scaleRadio);
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            // An exception still leads to a plain measure, then is passed to Plog.e, so the layout
            // is never left unmeasured.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Plog.e(e);
        }
    }

    /**
     * 当宽高相应发生变化的则动态更新视图布局
     */
    private void updateSize() {
        float scaleRadio = mScaleRadio;
        // Starts from the last measured size; before the first measure that is 0 by 0 and the
        // method returns without resizing.
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        int newWidth = viewWidth;
        int newHeight = viewHeight;

        // 根据设定的固定宽度和固定高度来定义缩放比例
        if (scaleRadio <= 0) {
            if (mScaleType == WIDTH) {
                scaleRadio = fixHeight * 1.0f / fixWidth;
            } else if (mScaleType == HEIGHT) {
                scaleRadio = fixWidth * 1.0f / fixHeight;
            }
        }
        if (mScaleType == 0 || !(scaleRadio > 0)) {
            return;
        }

        if (mScaleType == WIDTH && viewWidth != 0) {
            newHeight = (int) (newWidth * scaleRadio);
        }
        if (mScaleType == HEIGHT && viewHeight != 0) {
            newWidth = (int) (newHeight * scaleRadio);
        }
        // Skips ProductUiUtil.setViewWidthHeight when the derived size already matches the
        // measured size.
        if (newWidth == getMeasuredWidth() && newHeight == getMeasuredHeight()) {
            return;
        }
        ProductUiUtil.setViewWidthHeight(this, newWidth, newHeight);
    }

    public enum ImageScaleType{
        WIDTH,
        HEIGHT
    }

    /**
     * 设置缩放方式
     */
    public void setScaleRadioType(ImageScaleType type) {
        // Switching on a null type throws NullPointerException; WIDTH and HEIGHT are stored as
        // codes 1 and 2.
        switch (type) {
            case WIDTH:
                mScaleType = WIDTH;
                break;
            case HEIGHT:
                mScaleType = HEIGHT;
                break;
            default:
                break;
        }
        updateSize();
    }

    public void setScaleRadio(float scaleRadio) {
        // A ratio of 0 or less lets the fix width and height supply it instead.
        mScaleRadio = scaleRadio;
        updateSize();
    }

    public void setFixWidth(int newWidth) {
        fixWidth = newWidth;
        updateSize();
    }

    public void setFixHeight(int newHeight) {
        fixHeight = newHeight;
        updateSize();
    }

    public void setFixWidthHeight(int newWidth, int newHeight) {
        fixWidth = newWidth;
        fixHeight = newHeight;
        updateSize();
    }

    /**
     * Returns the stored int code, 1 or 2 for the enum values, not an ImageScaleType.
     */
    public int getScaleRadioType() {
        return mScaleType;
    }

    public float getScaleRadio() {
        return mScaleRadio;
    }

    public int getFixWidth() {
        return fixWidth;
    }

    public int getFixHeight() {
        return fixHeight;
    }

}
