package com.selravan.kids.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

public class UiUtil {
    public static int getDimens(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** Shows a picture from its file (a file: uri), or none. */
    public static void setWatchImage(ImageView imageView, Uri uri) {
        imageView.setImageBitmap(uri == null ? null : BitmapFactory.decodeFile(uri.getPath()));
    }
}
