package common.utils;

import android.content.Context;

import cn.brinobex.product.util.ProductUiUtil;

/**
 * The app's short messages, shown through the library's toast.
 */
public class PromptUtil {
    public static void toast(Context context, String text) {
        ProductUiUtil.toast(context, text);
    }

    public static void toast(Context context, int resId) {
        ProductUiUtil.toast(context, resId);
    }
}
