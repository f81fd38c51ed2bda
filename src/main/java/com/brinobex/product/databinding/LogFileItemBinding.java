/*
 * Binds the log_file_item layout, whose root view is itself a TextView. The binding exposes that
 * same TextView both as its root and as logFileName. Inflation goes through bind, which needs no
 * ID lookup.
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

public final class LogFileItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView logFileName;

    private LogFileItemBinding(@NonNull TextView rootView, @NonNull TextView logFileName) {
        this.rootView = rootView;
        this.logFileName = logFileName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LogFileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogFileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by addView only when asked, so parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.log_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogFileItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No findViewById is done because the root is the name view, so both fields point to one
        // object. A root that is not a TextView fails here with ClassCastException.
        TextView logFileName = (TextView) rootView;

        return new LogFileItemBinding((TextView) rootView, logFileName);
    }
}
