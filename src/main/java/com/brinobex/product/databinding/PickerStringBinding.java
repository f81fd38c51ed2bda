/*
 * Binds the picker_string layout, which is a single TextView serving as both root and
 * pickerStringText. inflate inflates the view without attaching it, optionally adds it to the
 * parent, then passes the result to bind.
 */
package com.brinobex.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinobex.product.R;

public final class PickerStringBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView pickerStringText;

    private PickerStringBinding(@NonNull TextView rootView, @NonNull TextView pickerStringText) {
        this.rootView = rootView;
        this.pickerStringText = pickerStringText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PickerStringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PickerStringBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.picker_string, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerStringBinding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this check a null root would pass the casts below and
        // yield a binding with two null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the text view itself, so both fields refer to one object. A root of another
        // type fails with ClassCastException.
        TextView pickerStringText = (TextView) rootView;

        return new PickerStringBinding((TextView) rootView, pickerStringText);
    }
}
