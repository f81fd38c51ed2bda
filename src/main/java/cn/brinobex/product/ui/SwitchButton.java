/*
 * Draws a track and a knob from one boolean. Clicks go through performClick, which flips the state
 * and then calls the listener.
 */
package cn.brinobex.product.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a click flips it and tells the listener; setChecked from code tells no one.
 */
public class SwitchButton extends View {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int ON_COLOR = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);
    private boolean checked = false;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value does nothing, not even a redraw.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (listener != null) {
            // The listener sees the new value, because setChecked ran first.
            listener.onCheckedChanged(this, checked);
        }
        // The base call still runs any OnClickListener, and the result is true whatever that
        // returns.
        super.performClick();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 100 by 40 view gives r 20: a pill-shaped track and a white knob of radius 16, centred
        // at x 80 when on and at x 20 when off.
        float h = getHeight(), w = getWidth(), r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }
}
