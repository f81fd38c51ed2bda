/*
 * A ViewPager that ignores swipes until setScrollable(true) is called: while disabled, both touch
 * hooks return false without calling the pager, so touches go to children and parents instead.
 * Every setCurrentItem(int) call jumps to the page without animation.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {
    private boolean scrollable = false;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setScrollable(boolean enable) {
        this.scrollable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Programmatic page changes therefore never animate, whether or not swiping is enabled.
        super.setCurrentItem(item, false);
    }
}
