/*
 * Adapts a list of BasePager objects to a ViewPager, using each pager's root view as the page key.
 * instantiateItem adds that view to the container and returns it, and destroyItem removes it
 * again. isViewFromObject matches by identity, so each pager must return the same root view on
 * every call.
 */
package com.selravan.kids.ui.registerandreset;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.selravan.kids.view.BasePager;

import java.util.List;

public class RegisterPagerAdapter extends PagerAdapter {

    /**
     * Stored by reference without copying, so getCount reflects the list's current size.
     */
    private List<BasePager> pages;

    public RegisterPagerAdapter(List<BasePager> pages) {
        super();
        this.pages = pages;
    }

    @Override
    public int getCount() {

        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        BasePager bp = pages.get(position);

        View rootView = bp.getRootView();

        container.removeView(rootView);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePager bp = pages.get(position);

        View rootView = bp.getRootView();

        container.addView(rootView);

        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

}
