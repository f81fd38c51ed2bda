/*
 * An ImageView with no behaviour beyond AppCompat's; its two constructors allow creation from code
 * and from layouts.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for pictures loaded with Glide.
 */
public class GlideImageView extends AppCompatImageView {
    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
