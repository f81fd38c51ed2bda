/*
 * One method that sets a view up from a context and its XML attributes.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.util.AttributeSet;

public interface ClickImp {
    void init(Context context, AttributeSet attrs);
}
