/*
 * Declares the shape views' setup and property methods: init reads the XML attributes,
 * setBackgroundDrawable builds the background, and each property has a getter and a setter.
 * ShapeBean has the same methods apart from init, so an implementation can forward each call to
 * one ShapeBean.
 */
package cn.brinobex.product.ui.shape;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shape views' contract: a GradientDrawable background built from these properties.
 */
public interface ShapeImp {
    void init(Context context, AttributeSet attrs);

    /**
     * Builds a new background from the current properties; in ShapeBean every setter calls it.
     */
    void setBackgroundDrawable();

    int getShapeType();

    /**
     * In ShapeBean the value goes straight to GradientDrawable.setShape.
     */
    void setShapeType(int shapeType);

    int getRadius();

    void setRadius(int radius);

    int getLeftTopRadius();

    void setLeftTopRadius(int leftTopRadius);

    int getRightTopRadius();

    void setRightTopRadius(int rightTopRadius);

    int getLeftBottomRadius();

    void setLeftBottomRadius(int leftBottomRadius);

    int getRightBottomRadius();

    void setRightBottomRadius(int rightBottomRadius);

    int getShapeBackgroundColor();

    void setShapeBackgroundColor(int shapeBackgroundColor);

    int getStrokeColor();

    void setStrokeColor(int strokeColor);

    int getStrokeWidth();

    void setStrokeWidth(int strokeWidth);

    int getStrokeDashGap();

    void setStrokeDashGap(int strokeDashGap);

    int getStrokeDashWidth();

    void setStrokeDashWidth(int strokeDashWidth);

    int getStartColor();

    void setStartColor(int startColor);

    int getCenterColor();

    void setCenterColor(int centerColor);

    int getEndColor();

    void setEndColor(int endColor);

    boolean isUseLevel();

    void setUseLevel(boolean useLevel);

    int getAngle();

    /**
     * ShapeBean rounds the angle down to a multiple of 45 degrees.
     */
    void setAngle(int angle);

    int getGradientType();

    void setGradientType(int gradientType);

    float getCenterX();

    void setCenterX(float centerX);

    float getCenterY();

    void setCenterY(float centerY);

    int getGradientRadius();

    void setGradientRadius(int gradientRadius);
}
