/*
 * Reports a long press on a list row, with its view and position.
 */
package com.selravan.kids.view;

import android.view.View;

public interface OnAdapterItemLongClickListener {
    boolean onLongClick(View view, int position);
}
