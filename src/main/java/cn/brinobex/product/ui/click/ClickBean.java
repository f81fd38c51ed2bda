package cn.brinobex.product.ui.click;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.brinobex.product.R;

/**
 * Click gate of the Click views: a click within click_interval ms of the last one that went through
 * is swallowed. The three Click styleables list the same one attribute.
 */
public class ClickBean {
    private static final int DEFAULT_INTERVAL = 500;
    private int clickInterval = DEFAULT_INTERVAL;
    private long lastClickTime = 0;

    public ClickBean(View view, Context context, AttributeSet attrs, int[] styleable) {
        TypedArray type = context.obtainStyledAttributes(attrs, styleable);
        clickInterval = type.getInt(R.styleable.ClickView_click_interval, DEFAULT_INTERVAL);
        type.recycle();
    }

    public ClickBean(View view, Context context) {
    }

    public boolean clickBack() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < clickInterval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
