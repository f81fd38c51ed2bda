/*
 * Binds the log_file_act layout (a ConstraintLayout root holding an AppTitleView and a ViewPager2)
 * to typed fields. Both inflate overloads delegate to bind. bind resolves app_title, then
 * view_pager, and throws a NullPointerException naming the first ID it cannot find, so a returned
 * binding never has a null field.
 */
package com.brinobex.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brinobex.product.R;
import com.brinobex.product.view.AppTitleView;

public final class LogFileActBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppTitleView appTitle;

    @NonNull
    public final ViewPager2 viewPager;

    private LogFileActBinding(@NonNull ConstraintLayout rootView, @NonNull AppTitleView appTitle,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appTitle = appTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogFileActBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogFileActBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent shape the layout params while leaving the
        // attach decision to the flag. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.log_file_act, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LogFileActBinding bind(@NonNull View rootView) {
        int id;
        // Each failed findViewById breaks out of this labeled block with id still set to the ID
        // just tried, so the message built after the block names the view that is missing.
        missingId: {
            id = R.id.app_title;
            AppTitleView appTitle = rootView.findViewById(id);
            if (appTitle == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new LogFileActBinding((ConstraintLayout) rootView, appTitle, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
