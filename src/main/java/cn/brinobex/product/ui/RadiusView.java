/*
 * Paints a view whose four corners can each have their own radius, taken from XML attributes or
 * setters and clamped at zero into radiusf. clipRadius turns radiusf into a GradientDrawable
 * background and then calls clipPath, which rebuilds mClipPath over the padded bounds along with
 * the matching mAreaRegion. The path clips onDraw, and the region lets touches that start outside
 * the rounded shape fall through. Setters go through updateUi, and attach, layout and size changes
 * call clipRadius again so the shape follows the current size.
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
import android.view.View;

import cn.brinobex.product.R;

public class RadiusView extends View {

    /**
     * Marks an unset corner; init gives any corner equal to it the value of radius.
     */
    private int             defaultRadius    = 0;
    private int             radius           = 0;
    private int             leftTopRadius    = 0;
    private int             rightTopRadius   = 0;
    private int             leftBottomRadius = 0;
    private int             rightBottomRadius= 0;
    public Path             mClipPath;
    public Region           mAreaRegion;
    /**
     * Eight values in Path.addRoundRect order, an x and y pair each for top-left, top-right,
     * bottom-right and bottom-left.
     */
    private float[]         radiusf;
    private int defBackgroundColor = Color.WHITE;
    private int backgroundColor = defBackgroundColor;

    public RadiusView(Context context) {
        super(context);
        init(context,null);
    }

    public RadiusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RadiusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // This goes through the overridden setBackgroundColor, so backgroundColor turns
        // transparent and updateUi runs before mClipPath and mAreaRegion exist; clipPath creates
        // them when null, and an unset background_color attribute then stays transparent.
        setBackgroundColor(Color.TRANSPARENT);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.RadiusView);
            if (array != null) {
                radius =array.getDimensionPixelOffset(R.styleable.RadiusView_radius, defaultRadius);
                leftTopRadius = array.getDimensionPixelOffset(R.styleable.RadiusView_left_top_radius, defaultRadius);
                rightTopRadius = array.getDimensionPixelOffset(R.styleable.RadiusView_right_top_radius, defaultRadius);
                rightBottomRadius = array.getDimensionPixelOffset(R.styleable.RadiusView_right_bottom_radius, defaultRadius);
                leftBottomRadius = array.getDimensionPixelOffset(R.styleable.RadiusView_left_bottom_radius, defaultRadius);
                backgroundColor = array.getColor(R.styleable.RadiusView_background_color,backgroundColor);
                // 组合属性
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
                array.recycle();
            }
        }
        initRadii();
        mClipPath = new Path();
        mAreaRegion = new Region();
    }

    private void initRadii(){
        // Negative radii become 0 and are written back, so the fields and radiusf agree;
        // setLeftTopRadius(-5) leaves leftTopRadius at 0.
        int leftTop = leftTopRadius < 0 ? 0 : leftTopRadius;
        this.leftTopRadius = leftTop;
        int rightTop = rightTopRadius < 0 ? 0 : rightTopRadius;
        this.rightTopRadius = rightTop;
        int rightBottom = rightBottomRadius < 0 ? 0 : rightBottomRadius;
        this.rightBottomRadius  = rightBottom;
        int leftBottom = leftBottomRadius < 0 ? 0 : leftBottomRadius;
        this.leftBottomRadius = leftBottom;
        radiusf = new float[] {leftTop,leftTop,rightTop,rightTop,rightBottom,rightBottom,leftBottom,leftBottom,};
    }

    @Override
    public void invalidate() {
        // The path and region are rebuilt before every redraw request, so they follow the current
        // size and radii.
        clipPath();
        super.invalidate();
    }

    private void clipPath() {
        if (mClipPath == null) {
            mClipPath = new Path();
        }
        if (mAreaRegion == null) {
            mAreaRegion = new Region();
        }

        if (radiusf == null || radiusf.length <= 0) return;
        mClipPath.reset();

        int width = getWidth();
        int height = getHeight();
        // Bounds are inset by padding, so the shape and the touch area leave it out: a 200x100
        // view with 10px padding on each side gives a 180x80 rectangle at (10,10).
        RectF bounds = new RectF();
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = width - getPaddingRight();
        bounds.bottom = height - getPaddingBottom();

        mClipPath.addRoundRect(bounds, radiusf, Path.Direction.CW);
        // The region is limited to that rectangle, truncated to ints, so setPath keeps only the
        // pixels inside the rounded path.
        Region clip = new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        mAreaRegion.setPath(mClipPath, clip);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press starting outside the rounded area returns false, so this view does not take
            // the gesture; later events of a gesture that started inside are not rechecked.
            if (!mAreaRegion.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
        }

        if (action == MotionEvent.ACTION_CANCEL){
            setPressed(false);
            refreshDrawableState();
        } else if (action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_UP) {
            refreshDrawableState();
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        clipRadius();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout, like attach and size change, rebuilds background and path because the bounds in
        // clipPath depend on width, height and padding.
        clipRadius();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipRadius();
    }

    /**
     * A ColorDrawable's color, alpha included, is copied and becomes backgroundColor. An
     * existing GradientDrawable is reused and refilled with backgroundColor. An image or selector
     * stays; no background gets a plain fill of backgroundColor.
     */
    private void clipRadius() {
        GradientDrawable drawable = new GradientDrawable();

        Drawable background = getBackground();
        if (background instanceof ColorDrawable){
            ColorDrawable colorDrawable = (ColorDrawable) background;
            drawable.setColor(colorDrawable.getColor());
            backgroundColor = colorDrawable.getColor();
        }else if (background instanceof GradientDrawable){
            // The existing instance is kept, so its settings other than fill and corner radii stay
            // as they were.
            drawable = (GradientDrawable) background;
            drawable.setColor(backgroundColor);
        }else if (background != null){
            // An image or selector background is kept as it is; only the clip follows the corners.
            clipPath();
            return;
        }else {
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
        // View draws the background before onDraw, so this clip only shapes what onDraw paints;
        // the background is rounded by its own corner radii.
        if (mClipPath != null) {
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }

    /**
     * Sets radius and all four corners; the single-corner setters below leave radius as it was.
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
        // The View version is not called; the color becomes the fill in clipRadius when the
        // background is a GradientDrawable or absent.
        backgroundColor = color;
        updateUi();
    }

    /**
     * initRadii must run first so clipRadius and invalidate read the new radiusf.
     */
    private void updateUi() {
        initRadii();
        clipRadius();
        invalidate();
    }

}
