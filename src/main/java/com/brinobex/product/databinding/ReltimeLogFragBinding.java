/*
 * Binds the reltime_log_frag layout, a ConstraintLayout root with no ID-bound children, so the
 * binding holds just the root. Both inflate overloads end in bind.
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

public final class ReltimeLogFragBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ReltimeLogFragBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReltimeLogFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReltimeLogFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and addView attaches it only on request. Passing true
        // with a null parent throws.
        View root = inflater.inflate(R.layout.reltime_log_frag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReltimeLogFragBinding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this check bind would return a binding whose root is
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout fails this cast with ClassCastException.
        return new ReltimeLogFragBinding((ConstraintLayout) rootView);
    }
}
