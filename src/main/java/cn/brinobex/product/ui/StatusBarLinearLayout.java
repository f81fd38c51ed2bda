package cn.brinobex.product.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * LinearLayout that keeps its content below the status bar when the window lays content under it: the
 * status-bar inset is added to its own top padding.
 */
public class StatusBarLinearLayout extends LinearLayout {
    private final int ownPaddingTop = getPaddingTop();

    public StatusBarLinearLayout(Context context) {
        super(context);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(getPaddingLeft(), ownPaddingTop + insets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
        return insets;
    }
}
