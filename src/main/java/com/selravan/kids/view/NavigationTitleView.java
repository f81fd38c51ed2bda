/*
 * A title bar inflated into itself, wiring the back control to finish the hosting activity and
 * taking its title from the standard text attribute.
 */
package com.selravan.kids.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;

/**
 * A screen's title bar: back arrow (closes the screen), centred title, optional right icon.
 */
public class NavigationTitleView extends RelativeLayout {
    private final TextView centerText;
    private final ImageView rightIcon;

    public NavigationTitleView(Context context) {
        this(context, null);
    }

    public NavigationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views inside this RelativeLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.navigation_title_view, this, true);
        centerText = findViewById(R.id.navigation_title_center_text);
        rightIcon = findViewById(R.id.navigation_title_right_icon);
        findViewById(R.id.navigation_title_back).setOnClickListener(v -> {
            // A context that is not an Activity itself, such as a wrapped one, makes back do
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        if (attrs != null) {
            // Reads android:text from the view's XML; a missing attribute gives null, which leaves
            // the title empty.
            CharSequence title = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text}).getText(0);
            centerText.setText(title);
        }
    }

    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public View getRightIcon() {
        return rightIcon;
    }

    public void setRightViewClickListener(View.OnClickListener listener) {
        // The right icon becomes visible only once a listener is given.
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setOnClickListener(listener);
    }
}
