/*
 * A RecyclerView that sets up its own vertical LinearLayoutManager and smooth-scrolls only to
 * positions its adapter has.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list that can scroll smoothly to a row.
 */
public class ScrollRecyclerView extends RecyclerView {
    public ScrollRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void smoothMoveToPosition(int position) {
        // Negative positions, positions at or past the item count, and a missing adapter are
        // ignored; with 5 items, position 5 does nothing.
        if (position >= 0 && getAdapter() != null && position < getAdapter().getItemCount()) {
            smoothScrollToPosition(position);
        }
    }
}
