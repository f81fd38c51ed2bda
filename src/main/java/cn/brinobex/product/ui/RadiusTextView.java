/*
 * Turns an AppCompatTextView into a rounded shape with an independent radius for each corner, for
 * its background, its drawing and its touch area. initRadii clamps the corner values, read from
 * XML or set through the setters, and stores them as radiusf. clipRadius gives radiusf to a
 * GradientDrawable background, while clipPath makes a padding-inset rounded path and a region from
 * it. clipRadius runs on attach and after each layout, and invalidate also refreshes the path.
 * onDraw clips the text drawing to the path, and dispatchTouchEvent drops gestures that start
 * outside the region.
 */
package cn.brinobex.product.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import cn.brinobex.product.R;

public class RadiusTextView extends AppCompatTextView {
    /**
     * Marks a corner as unset; init swaps such corners for the shared radius.
     */
    private int defaultRadius = 0;//默认
    private int radius = 0;//圆角角度
    private int leftTopRadius = 0;
    private int rightTopRadius = 0;
    private int leftBottomRadius = 0;
    private int rightBottomRadius = 0;
    /**
     * Radii as x,y pairs for top-left, top-right, bottom-right and bottom-left, the order used by
     * setCornerRadii and addRoundRect; null until initRadii runs.
     */
    private float[] radiusf;

    private int defBackgroundColor = Color.WHITE;
    private int backgroundColor = Color.WHITE;//背景色
    public Path mClipPath;
    /**
     * Region built from mClipPath that decides whether an ACTION_DOWN is accepted.
     */
    public Region mAreaRegion;
    float width, height;

    public RadiusTextView(Context context) {
        super(context);
        init(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This calls the overridden setBackgroundColor: backgroundColor turns transparent and
        // updateUi runs once before the attributes are read.
        setBackgroundColor(Color.TRANSPARENT);

        if (attrs != null) {
            TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.RadiusTextView);
            if (type != null) {
                radius = type.getDimensionPixelOffset(R.styleable.RadiusTextView_radius, defaultRadius);
                leftTopRadius = type.getDimensionPixelOffset(R.styleable.RadiusTextView_left_top_radius, defaultRadius);
                rightTopRadius = type.getDimensionPixelOffset(R.styleable.RadiusTextView_right_top_radius, defaultRadius);
                rightBottomRadius = type.getDimensionPixelOffset(R.styleable.RadiusTextView_right_bottom_radius, defaultRadius);
                leftBottomRadius = type.getDimensionPixelOffset(R.styleable.RadiusTextView_left_bottom_radius, defaultRadius);
                backgroundColor = type.getColor(R.styleable.RadiusTextView_background_color, backgroundColor);
                // A corner reading 0, whether absent or set to 0, takes the shared radius; e.g.
                // radius 20px with left_top_radius 6px gives corners 6, 20, 20, 20.
                if (defaultRadius == leftTopRadius) {
                    leftTopRadius = radius;
                }
                if (defaultRadius == rightTopRadius) {
                    rightTopRadius = radius;
                }
                if (defaultRadius == rightBottomRadius) {
                    rightBottomRadius = radius;
                }
                if (defaultRadius == leftBottomRadius) {
                    leftBottomRadius = radius;
                }
                type.recycle();
            }
        }
        initRadii();
        mClipPath = new Path();
        mAreaRegion = new Region();
    }

    /**
     * Clamps negatives to 0 and rebuilds radiusf; e.g. corners -2, 8, 8, 0 give {0,0,8,8,8,8,0,0}.
     */
    private void initRadii() {
        if (leftTopRadius < 0) {
            leftTopRadius = 0;
        }
        if (rightTopRadius < 0) {
            rightTopRadius = 0;
        }
        if (rightBottomRadius < 0) {
            rightBottomRadius = 0;
        }
        if (leftBottomRadius < 0) {
            leftBottomRadius = 0;
        }
        radiusf = new float[]{
                leftTopRadius,
                leftTopRadius,
                rightTopRadius,
                rightTopRadius,
                rightBottomRadius,
                rightBottomRadius,
                leftBottomRadius,
                leftBottomRadius
        };
    }

    @Override
    public void invalidate() {
        clipPath();
        super.invalidate();
    }


    private void clipPath() {
        // init's updateUi pass reaches here before init assigns these fields, so they are created
        // on demand.
        if (mClipPath == null) {
            mClipPath = new Path();
        }
        if (mAreaRegion == null) {
            mAreaRegion = new Region();
        }
        if (radiusf != null && radiusf.length > 0) {
            mClipPath.reset();
            int width = getWidth();
            int height = getHeight();
            RectF rectF = new RectF();
            rectF.left = getPaddingLeft();
            rectF.top = getPaddingTop();
            // A 160 by 48 view with padding 8 gives (8,8)-(152,40); with zero size before layout,
            // the outline and region are empty.
            rectF.right = width - getPaddingRight();
            rectF.bottom = height - getPaddingBottom();
            mClipPath.addRoundRect(rectF, radiusf, Path.Direction.CW);
            // Using the outline's own bounds as the clip makes setPath keep only pixels inside the
            // rounded shape.
            Region globalRegion = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
            mAreaRegion.setPath(mClipPath, globalRegion);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Event coordinates are view-local like the region; false on ACTION_DOWN keeps the
            // gesture away from this view, including its later events.
            if (!mAreaRegion.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                refreshDrawableState();
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                refreshDrawableState();
                break;
        }
        return super.dispatchTouchEvent(event);
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        clipRadius();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        clipRadius();
    }

    /**
     * A ColorDrawable is exchanged for a GradientDrawable of its color, an existing
     * GradientDrawable is reused with backgroundColor, and a missing background gets a new one;
     * any other drawable stays and only the clip is rebuilt.
     */
    private void clipRadius() {
        GradientDrawable drawable = new GradientDrawable();
        Drawable temp = getBackground();
        if (temp instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) temp;
            drawable.setColor(colorDrawable.getColor());
            // Saved so later passes, which reach the GradientDrawable installed below, keep this
            // color.
            backgroundColor = colorDrawable.getColor();
        } else if (temp instanceof GradientDrawable) {
            drawable = (GradientDrawable) temp;
            //取更改后的颜色
            drawable.setColor(backgroundColor);
        } else if (temp != null) {
            // An image or selector background is kept as it is; only the clip follows the corners.
            clipPath();
            return;
        } else {
            drawable.setColor(backgroundColor);
        }
        if (radiusf != null && radiusf.length > 0) {
            drawable.setCornerRadii(radiusf);

        }
        setBackground(drawable);
        clipPath();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text and anything else drawn in the superclass onDraw stays inside the rounded,
        // padding-inset outline; the background is drawn earlier and is rounded by its own corner
        // radii.
        if (mClipPath != null) {
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);


    }


    /**
     * Overwrites every per-corner value; negative values are turned into 0 by initRadii.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        this.leftTopRadius = radius;
        this.rightTopRadius = radius;
        this.leftBottomRadius = radius;
        this.rightBottomRadius = radius;
        updateUi();
    }


    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        updateUi();
    }


    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        updateUi();
    }


    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        updateUi();
    }


    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        updateUi();
    }


    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        updateUi();
    }

    /**
     * initRadii refreshes radiusf first, clipRadius applies it, and then invalidate rebuilds the
     * clip path.
     */
    private void updateUi() {
        initRadii();
        clipRadius();
        invalidate();
    }

}
