package com.selravan.kids.view;

import android.content.Context;
import android.view.View;

/**
 * A page of a step-by-step screen: its view is built once, on first use.
 */
public abstract class BasePager {
    protected Context ct;
    private View rootView;

    public BasePager(Context context) {
        this.ct = context;
    }

    public abstract View initView();

    public abstract void clear();

    public View getRootView() {
        if (rootView == null) {
            rootView = initView();
        }
        return rootView;
    }
}
