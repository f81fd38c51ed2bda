/*
 * A Dialog built from the dialog_base layout, with a title row, a content frame and up to two
 * buttons, usually set up through the nested Builder. The constructor inflates the layout and
 * caches its child views in protected fields. It also sizes the window to screen width minus
 * dialogHorizontalMargin on each side, over a transparent background. Builder collects the title,
 * a text or custom view, padding, gravity and button labels with listeners. build creates a fresh
 * dialog each time and copies those settings into its cached views.
 */
package com.selravan.kids.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravan.kids.R;

import common.utils.DensityUtil;

public class CustomDialog extends Dialog {

    /**
     * Filled by init during construction; Builder.initDialog writes to them directly.
     */
    protected TextView title_tv;
    protected TextView negative_tv;
    protected TextView positive_tv;
    protected FrameLayout content_view;
    protected LinearLayout button_view;
    protected RelativeLayout title_container;

    /**
     * Protected, so instances come from Builder.build, subclasses or code in this package.
     */
    protected CustomDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Works right after construction, before show, because the views are cached by the
     * constructor.
     */
    public void updateTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * Hides the whole title row, not just the title text.
     */
    public void hindTitleContainer() {
        title_container.setVisibility(View.GONE);
    }

    /**
     * Default button action: dismisses the one dialog it was created with.
     */
    private static class CloseDialogWhenClick implements View.OnClickListener {

        private Dialog dialog;

        public CloseDialogWhenClick(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private void init(Context context) {
        // Inflating with a null parent drops the root's XML layout params, so the width is set on
        // the window below instead.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        title_tv = root.findViewById(R.id.title);
        content_view = root.findViewById(R.id.content_view);
        button_view = root.findViewById(R.id.button_view);
        negative_tv = root.findViewById(R.id.negative_tv);
        positive_tv = root.findViewById(R.id.positive_tv);
        title_container = root.findViewById(R.id.title_container);
        setContentView(root);

        // Screen size in pixels, read once at construction. For example, 1080 px wide with a 48 px
        // margin gives a window 984 px wide.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.dialogHorizontalMargin);

        //设置dialog的宽度为屏幕宽度减去两侧边距
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = size.x - 2 * padding;
        window.setAttributes(lp);//设置生效
        // Makes the window's own background invisible, so only the inflated layout draws.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private Context context;
        private String title;
        private String negative;
        private String positive;
        private View customView;
        private View.OnClickListener onNegativeListener;
        private View.OnClickListener onPositiveListener;

        /**
         * Value in dp; 0 or less leaves the layout's own padding untouched.
         */
        private int padding;
        private boolean noPadding;
        /**
         * Read only inside setText, so setContentGravity must come before setText to affect that
         * text.
         */
        private int gravity = Gravity.CENTER;
        private Drawable topRightDrawable;
        private View.OnClickListener onClickTopRightButton;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resid) {
            return this.setTitle(context.getString(resid));
        }

        public Builder setTitle(String value) {
            this.title = value;
            return this;
        }

        public Builder setPositiveButton(int resid, View.OnClickListener listener) {
            this.positive = context.getString(resid);
            this.onPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resid, View.OnClickListener listener) {
            this.negative = context.getString(resid);
            this.onNegativeListener = listener;
            return this;
        }

        /**
         * Shares the customView field with setText; whichever is called last wins.
         */
        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * Converted with DensityUtil.dip2px. The bottom gets double: a converted value of 30 gives
         * padding 30, 30, 30, 60.
         */
        public Builder setPadding(int value) {
            this.padding = value;
            return this;
        }

        public Builder setText(int resId) {
            return this.setText(context.getString(resId));
        }

        /**
         * Builds the TextView immediately, at 16 sp, dark_gray and with the current gravity.
         */
        public Builder setText(String text) {
            TextView tv = new TextView(context);
            tv.setTextSize(16);
            tv.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
            tv.setText(text);
            tv.setGravity(gravity);
            customView = tv;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call makes a new dialog. A customView already added to an earlier dialog has a
         * parent, and addView throws for a child that already has one.
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context);
            initDialog(dialog);
            return dialog;
        }

        private void initDialog(CustomDialog dialog) {

            // With no title set, the layout's own title text stays.
            if (title != null) {
                dialog.title_tv.setText(title);
            }


            if (noPadding) {
                dialog.content_view.setPadding(0, 0, 0, 0);
            } else if (padding > 0) {
                int p = DensityUtil.dip2px(context, padding);
                dialog.content_view.setPadding(p, p, p, p * 2);
            }

            if (customView != null) {
                // A view without layout params is added at wrap-content size, centred in the
                // frame; otherwise its own params are kept.
                if (customView.getLayoutParams() == null) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    dialog.content_view.addView(customView, lp);
                } else {
                    dialog.content_view.addView(customView);
                }
            }

            // With no labels at all, the whole button row is hidden.
            if (positive == null && negative == null) {
                dialog.button_view.setVisibility(View.GONE);
            } else {
                // Both buttons start hidden; only those with a label are shown below.
                dialog.negative_tv.setVisibility(View.GONE);
                dialog.positive_tv.setVisibility(View.GONE);


                if (negative != null) {
                    dialog.negative_tv.setVisibility(View.VISIBLE);
                    dialog.negative_tv.setText(negative);
                    // A button without a listener just closes this dialog; the builder keeps no
                    // such default, so a second build closes its own dialog.
                    dialog.negative_tv.setOnClickListener(onNegativeListener != null ? onNegativeListener : new CloseDialogWhenClick(dialog));
                }
                // Same default as the negative button: with no listener, the tap just dismisses
                // this dialog.
                if (positive != null) {
                    dialog.positive_tv.setVisibility(View.VISIBLE);
                    dialog.positive_tv.setText(positive);
                    dialog.positive_tv.setOnClickListener(onPositiveListener != null ? onPositiveListener : new CloseDialogWhenClick(dialog));
                }
            }


        }
    }
}
