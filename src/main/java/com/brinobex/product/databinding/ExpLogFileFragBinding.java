/*
 * Binds the exp_log_file_frag layout, whose root is a ConstraintLayout with no ID-bound children,
 * so the binding carries only the root view. Both inflate overloads end in bind, which checks the
 * root for null and casts it.
 */
package com.brinobex.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brinobex.product.R;

public final class ExpLogFileFragBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ExpLogFileFragBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpLogFileFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpLogFileFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; the parent only supplies layout params and
        // addView below does the attaching. A null parent with attachToParent true therefore
        // throws.
        View root = inflater.inflate(R.layout.exp_log_file_frag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpLogFileFragBinding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this check a binding with a null root would be
        // returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ExpLogFileFragBinding((ConstraintLayout) rootView);
    }
}
