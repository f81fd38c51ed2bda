/*
 * Reserves and paints a light grey divider below RecyclerView rows: getItemOffsets leaves the gap
 * and onDraw fills it.
 */
package com.selravan.kids.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin grey line under each row but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        // One dp, at least one pixel: density 2.625 rounds to 3 pixels, density 0.75 rounds to 1.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position gets no gap; every other row gets height pixels of bottom
        // space.
        outRect.set(0, 0, 0, position == state.getItemCount() - 1 ? 0 : height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Every visible child is drawn under, the last included, where no gap was reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
