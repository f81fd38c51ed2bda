/*
 * Custom view that only tracks its size; all three constructors route into one empty init hook.
 */
package cn.brinobex.product.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ModeView  extends View {
    private int width = 0;
    private int height = 0;
    public ModeView(Context context) {
        super(context);
        init(context, null);
    }

    public ModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    /**
     * Gets null attrs from the one-argument constructor, so any attribute parsing here must handle
     * null.
     */
    private void init(Context context, AttributeSet attrs) {

    }



    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // These fields stay 0 until the first layout reports a size.
        width  = w;
        height = h;
        super.onSizeChanged(w, h, oldW, oldH);
    }

}
