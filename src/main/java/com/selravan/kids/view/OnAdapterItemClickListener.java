/*
 * Reports a tap on a list row with its view and adapter position.
 */
package com.selravan.kids.view;

import android.view.View;

public interface OnAdapterItemClickListener {
    void onItemClick(View view, int position);
}
