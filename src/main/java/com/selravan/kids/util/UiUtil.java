package com.selravan.kids.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UiUtil {
    public static int getDimens(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** Shows a picture from its file (a file: uri), or none. */
    public static void setWatchImage(ImageView imageView, Uri uri) {
        Bitmap bitmap = null;
        if (uri != null) {
            try (InputStream in = new FileInputStream(uri.getPath())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
        }
        imageView.setImageBitmap(bitmap);
    }
}
