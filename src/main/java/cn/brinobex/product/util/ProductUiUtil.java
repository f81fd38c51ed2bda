/*
 * Static helpers for views: visibility, size, margins, short toasts and a one-shot layout
 * callback. None of them keeps state between calls.
 */
package cn.brinobex.product.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

public class ProductUiUtil {

    public interface OnViewVisibleListener {
        void visible(View view);
    }

    public static void setViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params yet gets plain width and height params, which carry no
        // margins.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void gone(View view) {
        // A null view is ignored, here and in visible and invisible.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void invisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void toast(Context context, int resId) {
        // The string is resolved first, so context must not be null.
        toast(context, context.getString(resId));
    }

    public static void toast(Context context, String text) {
        // The application context keeps the toast from holding on to an Activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params without margins, or no params at all, leave the view unchanged with no error.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    private static ViewGroup.MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Gives zeros when the params carry no margins; setViewMargin then leaves such a view as
        // it was.
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : new ViewGroup.MarginLayoutParams(0, 0);
    }

    public static void setViewMarginLeft(View view, int left) {
        ViewGroup.MarginLayoutParams m = margins(view);
        // The other three margins are read back first, so only the left one changes: left 20 on
        // margins 4,8,4,8 gives 20,8,4,8.
        setViewMargin(view, left, m.topMargin, m.rightMargin, m.bottomMargin);
    }

    public static void setViewMarginRight(View view, int right) {
        ViewGroup.MarginLayoutParams m = margins(view);
        setViewMargin(view, m.leftMargin, m.topMargin, right, m.bottomMargin);
    }

    public static void setViewMarginBottom(View view, int bottom) {
        ViewGroup.MarginLayoutParams m = margins(view);
        setViewMargin(view, m.leftMargin, m.topMargin, m.rightMargin, bottom);
    }

    public static void setViewMarginVertical(View view, int vertical) {
        ViewGroup.MarginLayoutParams m = margins(view);
        // One value goes to both top and bottom: 12 on margins 4,8,4,8 gives 4,12,4,12.
        setViewMargin(view, m.leftMargin, vertical, m.rightMargin, vertical);
    }

    /**
     * Calls the listener once, at the view's first layout (when its size is known).
     */
    public static void visibleListener(final View view, final OnViewVisibleListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed before the call, so a layout that the listener triggers
                // cannot call it again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.visible(view);
            }
        });
    }
}
