/*
 * Turns a set of shape properties into one GradientDrawable and installs it as the view's
 * background. The first constructor fills the fields from XML and the second keeps every default.
 * Neither constructor draws anything, so setBackgroundDrawable must be called once to apply them.
 * After that, each setter stores its value and at once builds and installs a fresh drawable, so a
 * change never edits the old one. Corners, fill and stroke are each worked out in
 * setBackgroundDrawable from the current fields.
 */
package cn.brinobex.product.ui.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.brinobex.product.R;

/**
 * Holds a shape view's properties and sets the GradientDrawable built from them as its background.
 * Every Shape styleable lists the same attributes, so the ShapeView indices serve all of them.
 * A corner left at 0 takes radius; with a start or end colour the fill is a gradient, else
 * shapeBackgroundColor.
 */
public class ShapeBean {
    /**
     * The view whose background is replaced on every rebuild; it is set once in either
     * constructor.
     */
    private final View view;
    /**
     * Passed as is to GradientDrawable.setShape, where the default 0 is RECTANGLE.
     */
    private int shapeType;
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;
    /**
     * Used only when startColor and endColor are both 0.
     */
    private int shapeBackgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private int strokeDashGap;
    private int strokeDashWidth;
    /**
     * setBackgroundDrawable counts a value of 0 as unset, and it switches the gradient on only
     * when the start or end colour is non-zero.
     */
    private int startColor;
    private int centerColor;
    private int endColor;
    private boolean useLevel;
    private int angle;
    private int gradientType;
    /**
     * The centre is relative to the drawable's bounds, so 0.5 is the middle.
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private int gradientRadius;

    public ShapeBean(View view, Context context, AttributeSet attrs, int[] styleable) {
        this.view = view;
        TypedArray type = context.obtainStyledAttributes(attrs, styleable);
        // Each read falls back to the field's current value, so an attribute left out keeps the
        // default above.
        shapeType = type.getInt(R.styleable.ShapeView_shape_type, shapeType);
        radius = type.getDimensionPixelSize(R.styleable.ShapeView_shape_radius, radius);
        leftTopRadius = type.getDimensionPixelSize(R.styleable.ShapeView_shape_left_top_radius, leftTopRadius);
        rightTopRadius = type.getDimensionPixelSize(R.styleable.ShapeView_shape_right_top_radius, rightTopRadius);
        leftBottomRadius = type.getDimensionPixelSize(R.styleable.ShapeView_shape_left_bottom_radius, leftBottomRadius);
        rightBottomRadius = type.getDimensionPixelSize(R.styleable.ShapeView_shape_right_bottom_radius, rightBottomRadius);
        shapeBackgroundColor = type.getColor(R.styleable.ShapeView_shape_background_color, shapeBackgroundColor);
        strokeColor = type.getColor(R.styleable.ShapeView_shape_stroke_color, strokeColor);
        strokeWidth = type.getDimensionPixelSize(R.styleable.ShapeView_shape_stroke_width, strokeWidth);
        strokeDashGap = type.getDimensionPixelSize(R.styleable.ShapeView_shape_stroke_dash_gap, strokeDashGap);
        strokeDashWidth = type.getDimensionPixelSize(R.styleable.ShapeView_shape_stroke_dash_width, strokeDashWidth);
        startColor = type.getColor(R.styleable.ShapeView_start_color, startColor);
        centerColor = type.getColor(R.styleable.ShapeView_center_color, centerColor);
        endColor = type.getColor(R.styleable.ShapeView_end_color, endColor);
        useLevel = type.getBoolean(R.styleable.ShapeView_use_level, useLevel);
        angle = type.getInt(R.styleable.ShapeView_angle, angle);
        gradientType = type.getInt(R.styleable.ShapeView_gradient_type, gradientType);
        // Read as plain floats, not dimensions, to match the relative centre.
        centerX = type.getFloat(R.styleable.ShapeView_center_x, centerX);
        centerY = type.getFloat(R.styleable.ShapeView_center_y, centerY);
        gradientRadius = type.getDimensionPixelSize(R.styleable.ShapeView_gradient_radius, gradientRadius);
        // Recycled once every attribute is read; the array must not be used after this.
        type.recycle();
    }

    /**
     * Reads no attributes, so all fields, including the 0 colours, keep their defaults until
     * setters change them.
     */
    public ShapeBean(View view, Context context) {
        this.view = view;
    }

    private static float corner(int corner, int radius) {
        // 0 means unset: with radius 8, a corner of 0 gives 8 and a corner of 12 gives 12, and a
        // negative corner is passed on unchanged.
        return corner != 0 ? corner : radius;
    }

    private GradientDrawable.Orientation orientation() {
        // Indexed by angle / 45: 0 runs left to right, and each step turns the gradient's
        // direction 45 degrees further counter-clockwise.
        GradientDrawable.Orientation[] orientations = {GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
                GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL, GradientDrawable.Orientation.RIGHT_LEFT,
                GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR};
        // The double modulo maps any int into 0..359, so -90 becomes 270, index 6, TOP_BOTTOM.
        // Angles between multiples of 45 round down, so 100 gives index 2, BOTTOM_TOP.
        return orientations[((angle % 360 + 360) % 360) / 45];
    }

    public void setBackgroundDrawable() {
        // A new drawable is made on every call, so nothing carries over from the last background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shapeType);
        float lt = corner(leftTopRadius, radius), rt = corner(rightTopRadius, radius);
        float rb = corner(rightBottomRadius, radius), lb = corner(leftBottomRadius, radius);
        // GradientDrawable takes an x and a y radius for each corner, clockwise from top-left;
        // radius 10 with right bottom 4 gives {10,10,10,10,4,4,10,10}.
        drawable.setCornerRadii(new float[]{lt, lt, rt, rt, rb, rb, lb, lb});
        // Either end colour being non-zero selects the gradient, and shapeBackgroundColor is then
        // ignored.
        if (startColor != 0 || endColor != 0) {
            // A centerColor of 0 drops the middle stop, so start red and end blue give a two-stop
            // gradient, while a non-zero centre adds a third stop between them.
            drawable.setColors(centerColor != 0 ? new int[]{startColor, centerColor, endColor} : new int[]{startColor, endColor});
            drawable.setOrientation(orientation());
            // Passed through to GradientDrawable, where 0 is LINEAR, 1 RADIAL and 2 SWEEP;
            // gradientRadius is used only by RADIAL.
            drawable.setGradientType(gradientType);
            drawable.setGradientCenter(centerX, centerY);
            drawable.setGradientRadius(gradientRadius);
            drawable.setUseLevel(useLevel);
        } else {
            drawable.setColor(shapeBackgroundColor);
        }
        // A width of 0 or less draws no stroke, and a dash width of 0 draws a solid line.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor, strokeDashWidth, strokeDashGap);
        }
        // Replacing the background also drops any background set on the view by other code.
        view.setBackground(drawable);
    }

    public int getShapeType() {
        return shapeType;
    }

    /**
     * Every setter below follows this pattern of storing and then rebuilding the whole drawable,
     * so changing several properties rebuilds once per call.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        setBackgroundDrawable();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        setBackgroundDrawable();
    }

    public int getLeftTopRadius() {
        return leftTopRadius;
    }

    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
        setBackgroundDrawable();
    }

    public int getRightTopRadius() {
        return rightTopRadius;
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
        setBackgroundDrawable();
    }

    public int getLeftBottomRadius() {
        return leftBottomRadius;
    }

    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
        setBackgroundDrawable();
    }

    public int getRightBottomRadius() {
        return rightBottomRadius;
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
        setBackgroundDrawable();
    }

    public int getShapeBackgroundColor() {
        return shapeBackgroundColor;
    }

    public void setShapeBackgroundColor(int shapeBackgroundColor) {
        this.shapeBackgroundColor = shapeBackgroundColor;
        setBackgroundDrawable();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBackgroundDrawable();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBackgroundDrawable();
    }

    public int getStrokeDashGap() {
        return strokeDashGap;
    }

    public void setStrokeDashGap(int strokeDashGap) {
        this.strokeDashGap = strokeDashGap;
        setBackgroundDrawable();
    }

    public int getStrokeDashWidth() {
        return strokeDashWidth;
    }

    public void setStrokeDashWidth(int strokeDashWidth) {
        this.strokeDashWidth = strokeDashWidth;
        setBackgroundDrawable();
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        setBackgroundDrawable();
    }

    public int getCenterColor() {
        return centerColor;
    }

    public void setCenterColor(int centerColor) {
        this.centerColor = centerColor;
        setBackgroundDrawable();
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        setBackgroundDrawable();
    }

    public boolean isUseLevel() {
        return useLevel;
    }

    public void setUseLevel(boolean useLevel) {
        this.useLevel = useLevel;
        setBackgroundDrawable();
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
        setBackgroundDrawable();
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
        setBackgroundDrawable();
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
        setBackgroundDrawable();
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
        setBackgroundDrawable();
    }

    public int getGradientRadius() {
        return gradientRadius;
    }

    public void setGradientRadius(int gradientRadius) {
        this.gradientRadius = gradientRadius;
        setBackgroundDrawable();
    }
}
