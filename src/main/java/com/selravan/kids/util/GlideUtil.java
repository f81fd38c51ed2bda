package com.selravan.kids.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {
    /** Loads a picture (resource id, path, uri or URL) into the view. */
    public static void show(ImageView imageView, Object source) {
        Glide.with(imageView).load(source).into(imageView);
    }
}
