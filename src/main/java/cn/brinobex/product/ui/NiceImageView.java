/*
 * Clips the picture drawn by the ImageView base to a rounded rectangle on each draw. isCircle and
 * setCornerRadiusPx store the mode and call invalidate, so the next onDraw uses it; clipPath and
 * rect are reused between draws.
 */
package cn.brinobex.product.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that clips its picture to a circle or to rounded corners.
 */
public class NiceImageView extends AppCompatImageView {
    private boolean isCircle = false;
    private int cornerRadius = 0;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void isCircle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
    }

    public void setCornerRadiusPx(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With neither mode set, the image draws unclipped, and isCircle wins over cornerRadius.
        if (isCircle || cornerRadius > 0) {
            rect.set(0, 0, getWidth(), getHeight());
            // The radius is half the shorter side: 100 by 60 gives 30, which turns a square view
            // into a circle and a wider one into a pill.
            float radius = isCircle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
            clipPath.reset();
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
