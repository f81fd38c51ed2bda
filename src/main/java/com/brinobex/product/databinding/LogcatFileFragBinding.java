/*
 * Binds the logcat_file_frag layout: a FrameLayout root with a RecyclerView list and a TextView
 * nullLay. Inflation ends in bind, which looks up list and then null_lay. It throws a
 * NullPointerException naming the missing ID's resource, so callers never receive a binding with a
 * null view.
 */
package com.brinobex.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brinobex.product.R;

public final class LogcatFileFragBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView nullLay;

    private LogcatFileFragBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
            @NonNull TextView nullLay) {
        this.rootView = rootView;
        this.list = list;
        this.nullLay = nullLay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogcatFileFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogcatFileFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. addView attaches the view when asked, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.logcat_file_frag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogcatFileFragBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in field order and stop at the first miss, leaving id set to the ID that
            // was not found.
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.null_lay;
            TextView nullLay = rootView.findViewById(id);
            if (nullLay == null) {
                break missingId;
            }

            return new LogcatFileFragBinding((FrameLayout) rootView, list, nullLay);
        }
        // getResourceName turns the numeric id left by the failed lookup into its
        // package:type/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
