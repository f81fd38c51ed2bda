/*
 * Holds a FrameLayout to an aspect ratio: the side named by mScaleType is taken as measured and
 * the other is that side times a ratio. The ratio is mScaleRadio when positive, else it comes from
 * the fix width and height. onMeasure applies it to exact measure specs, while each setter calls
 * updateSize, which resizes from the last measured size.
 */
package cn.brinobex.product.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.brinobex.product.R;
import cn.brinobex.product.util.Plog;
import cn.brinobex.product.util.ProductUiUtil;

/**
 * 按比例缩放的FrameLayout，属性同{@code ScaleImageView}
 */
public class ScaleFrameLayout extends FrameLayout {

    /**
     * Codes kept in mScaleType: 1 derives height from width, 2 derives width from height, and 0
     * leaves measuring unchanged.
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

    public ScaleFrameLayout(Context context) {
        this(context, null);
    }
    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.ScaleImageView);
            // scale_radio defaults to -1 so the fix values supply the ratio; the attributes come
            // from the ScaleImageView set, and without attrs all four fields stay 0, so scaling is
            // off.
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
            // Without a positive ratio the fix pair gives one: type 1 with fix 16 by 9 yields
            // 0.5625, so an exact 320px width becomes a 180px height.
            float scaleRadio = mScaleRadio;
            // 根据设定的固定宽度和固定高度来定义缩放比例
            if (scaleRadio <= 0) {
                if (mScaleType == WIDTH) {
                    scaleRadio = fixHeight * 1.0f / fixWidth;
                } else if (mScaleType == HEIGHT) {
                    scaleRadio = fixWidth * 1.0f / fixHeight;
                }
            }

            // The negated test also rejects NaN, which 0/0 gives when both fix values are 0.
            if (mScaleType == 0 || !(scaleRadio > 0)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // Only an exact, nonzero width is scaled; AT_MOST or UNSPECIFIED, as wrap_content may
            // give, measures normally.
            if (mScaleType == WIDTH && widthMode == MeasureSpec.EXACTLY
                    && widthSize != 0) {
                int newH = (int) (widthSize * scaleRadio);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        newH, MeasureSpec.EXACTLY));
            } else if (mScaleType == HEIGHT && heightMode == MeasureSpec.EXACTLY
                    && heightSize != 0) {
                // The cast truncates: a 200px height with fix 4 by 3 gives a ratio of 1.333 and a
                // 266px width.
                int newW = (int) (heightSize * scaleRadio);
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec(newW, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            // Any exception falls back to a plain measure before it goes to Plog.e, so the view
            // still gets measured.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            Plog.e(e);
        }
    }

    /**
     * 当宽高相应发生变化的则动态更新视图布局
     */
    private void updateSize() {
        float scaleRadio = mScaleRadio;
        // Before the first measure both sizes are 0, so nothing changes and the check below
        // returns early.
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
        // The resize through ProductUiUtil.setViewWidthHeight is skipped when the derived size
        // already matches the measured one.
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
        // type must not be null, as switching on a null enum throws NullPointerException; the
        // constants map to codes 1 and 2, not to ordinals.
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
        // A value of 0 or less hands the ratio back to the fix width and height.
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
     * Returns the int code, 1 or 2 for the enum values, not an ImageScaleType.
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
