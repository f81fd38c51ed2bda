/*
 * Keeps an image view built on NiceImageView at an aspect ratio: the side named by mScaleType is
 * taken as measured and the other is that side times a ratio. The ratio is mScaleRadio when
 * positive, otherwise it is derived from the fix width and height. onMeasure applies it when the
 * given side is exact, and each setter calls updateSize to resize from the last measured size.
 */
package cn.brinobex.product.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.brinobex.product.R;
import cn.brinobex.product.util.Plog;
import cn.brinobex.product.util.ProductUiUtil;

/**
 * 缩放ScaleImageView{@code ScaleImageView}
 */
public class ScaleImageView extends NiceImageView {

    /**
     * Codes for mScaleType: 1 sets height from width, 2 sets width from height, and 0 turns
     * scaling off.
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

    public ScaleImageView(Context context) {
        this(context, null);
    }
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.ScaleImageView);
            // scale_radio defaults to -1, leaving the ratio to the fix values; a view made in code
            // without attrs keeps all four fields at 0, so it measures like its parent class.
            if (array != null) {
                // 缩放系数
                mScaleRadio = array
                        .getFloat(R.styleable.ScaleImageView_scale_radio, -1);
                // 缩放方向
                mScaleType = array
                        .getInt(R.styleable.ScaleImageView_scale_type, 0);
                // 固定宽度
                fixWidth = array.getInt(R.styleable.ScaleImageView_scale_fix_width, 0);
                // 固定高度
                fixHeight = array.getInt(R.styleable.ScaleImageView_scale_fix_height, 0);
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // A missing ratio comes from the fix pair: type 1 with fix 4 by 3 gives 0.75, so an
            // exact 400px width yields a 300px height.
            float scaleRadio = mScaleRadio;
            // 根据设定的固定宽度和固定高度来定义缩放比例
            if (scaleRadio <= 0) {
                if (mScaleType == WIDTH) {
                    scaleRadio = fixHeight * 1.0f / fixWidth;
                } else if (mScaleType == HEIGHT) {
                    scaleRadio = fixWidth * 1.0f / fixHeight;
                }
            }

            // Writing !(scaleRadio > 0) also rejects NaN, the result of 0/0 when both fix values
            // are 0.
            if (mScaleType == 0 || !(scaleRadio > 0)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Scaling needs an exact, nonzero width; other modes, such as from wrap_content, get a
            // normal measure.
            if (mScaleType == WIDTH && widthMode == MeasureSpec.EXACTLY
                    && widthSize != 0) {
                int newH = (int) (widthSize * scaleRadio);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        newH, MeasureSpec.EXACTLY));
            } else if (mScaleType == HEIGHT && heightMode == MeasureSpec.EXACTLY
                    && heightSize != 0) {
                // Truncated like the height case: a 150px height with fix 16 by 9 gives about
                // 1.778 and a 266px width.
                int newW = (int) (heightSize * scaleRadio);
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            // On any exception the normal measure still runs before the error goes to Plog.e, so a
            // size is always set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Plog.e(e);
        }
    }

    /**
     * 当宽高相应发生变化的则动态更新视图布局
     */
    private void updateSize() {
        float scaleRadio = mScaleRadio;
        // The last measured size is the base; before any measure it is 0 by 0, the derived size
        // stays equal and nothing is resized.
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
        // No call to ProductUiUtil.setViewWidthHeight is made when the derived size equals the
        // measured one.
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
        // A null type throws NullPointerException in the switch; each constant is stored as its
        // int code, not its ordinal.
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
        // Passing 0 or less makes the fix width and height decide the ratio again.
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
     * Gives back the raw int code, 1 or 2 for the enum values, rather than an ImageScaleType.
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
