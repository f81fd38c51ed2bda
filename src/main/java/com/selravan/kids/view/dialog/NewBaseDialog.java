package com.selravan.kids.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Dialog of one layout: binds its ButterKnife views, dims the screen by getAmount, then init and
 * load.
 */
public abstract class NewBaseDialog extends Dialog {

    public NewBaseDialog(Activity activity) {
        super(activity);
    }

    public abstract float getAmount();

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void load();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(getAmount());
        ButterKnife.bind(this);
        init();
        load();
    }
}
