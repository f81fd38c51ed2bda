/*
 * A button that sends every click through a ClickBean, built in init from the ClickButton
 * styleable attributes when XML attributes exist. performClick and callOnClick fall through to the
 * normal button behaviour only when clickBack() returns true.
 */
package cn.brinobex.product.ui.click;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cn.brinobex.product.R;

public class ClickButton extends AppCompatButton implements ClickImp {
    private ClickBean mClickBean = null;

    public ClickButton(Context context) {
        super(context);
        init(context, null);
    }

    public ClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each constructor calls this after super, so mClickBean is set before any click can reach the
     * overrides below.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        mClickBean = null;
        if (attrs != null) {
            mClickBean = new ClickBean(this, context, attrs, R.styleable.ClickButton);
        } else {
            mClickBean = new ClickBean(this, context);
        }
    }

    @Override
    public boolean callOnClick() {
        if (mClickBean.clickBack()) {
            return super.callOnClick();
        } else {
            // Returning true reports the click as handled, although no listener ran.
            return true;
        }
    }

    @Override
    public boolean performClick() {
        if (mClickBean.clickBack()) {
            return super.performClick();
        } else {
            return true;
        }
    }
}
