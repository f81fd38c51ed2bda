/*
 * Binds the app_title_view_lay layout (a FrameLayout root holding an ImageView, an
 * AppCompatTextView and a ConstraintLayout) to typed fields. Callers either inflate the layout,
 * which ends in bind, or call bind on a view that is already inflated. bind looks up each child by
 * ID and fails fast with the missing ID's resource name, so a binding it returns always holds
 * non-null views.
 */
package com.brinobex.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brinobex.product.R;

public final class AppTitleViewLayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView arrowLeft;

    @NonNull
    public final AppCompatTextView centerText;

    @NonNull
    public final ConstraintLayout parentView;

    private AppTitleViewLayBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowLeft,
            @NonNull AppCompatTextView centerText, @NonNull ConstraintLayout parentView) {
        this.rootView = rootView;
        this.arrowLeft = arrowLeft;
        this.centerText = centerText;
        this.parentView = parentView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppTitleViewLayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppTitleViewLayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params. Attaching is
        // done separately by addView, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.app_title_view_lay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppTitleViewLayBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the ID that was
        // not found, so the code after the block can report it. The lookup order decides which ID
        // is named when several are missing.
        missingId: {
            id = R.id.arrow_left;
            ImageView arrowLeft = rootView.findViewById(id);
            if (arrowLeft == null) {
                break missingId;
            }

            id = R.id.center_text;
            AppCompatTextView centerText = rootView.findViewById(id);
            if (centerText == null) {
                break missingId;
            }

            id = R.id.parent_view;
            ConstraintLayout parentView = rootView.findViewById(id);
            if (parentView == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a FrameLayout fails
            // here with ClassCastException.
            return new AppTitleViewLayBinding((FrameLayout) rootView, arrowLeft, centerText,
                    parentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
