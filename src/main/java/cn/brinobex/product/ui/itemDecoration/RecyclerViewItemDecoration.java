/*
 * Reserves gaps of decorationSize pixels around RecyclerView items and paints them in
 * decorationColor, only for LinearLayoutManager and GridLayoutManager layouts. Each constructor
 * copies defaults from the shared RecyclerViewItemDecorationConfig, applies its own arguments,
 * then prepares the Paint. getItemOffsets picks, per item, which sides get a gap from position,
 * row or column, orientation and the edge flags; onDraw fills whatever insets the layout manager
 * reports for each attached child.
 */
package cn.brinobex.product.ui.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Shared defaults read in defConfig; null when the config singleton returns null.
     */
    private RecyclerViewItemDecorationConfig decorationConfig = null;

    /**
     * Gap thickness in pixels for every side that gets one; stays 1 if neither config nor argument
     * sets it.
     */
    private int decorationSize = 1;
    private int decorationColor = 0;

    /**
     * Overrides the four edge flags below, since every edge check is isDrawAll || flag.
     */
    private boolean isDrawAll = false;
    private boolean isDrawHead = false;
    private boolean isDrawFoot = false;
    private boolean isDrawLeft = false;
    private boolean isDrawRight = false;

    private Paint paint = null;

    public RecyclerViewItemDecoration() {
        defConfig();
        init();
    }

    public RecyclerViewItemDecoration(int decorationSize) {
        defConfig();
        this.decorationSize = decorationSize;
        init();
    }

    public RecyclerViewItemDecoration(int decorationSize, int decorationColor) {
        defConfig();
        this.decorationSize = decorationSize;
        this.decorationColor = decorationColor;
        init();
    }

    public RecyclerViewItemDecoration(int decorationSize, int decorationColor, boolean isDrawAll) {
        defConfig();
        this.decorationSize = decorationSize;
        this.decorationColor = decorationColor;
        this.isDrawAll = isDrawAll;
        init();
    }

    public RecyclerViewItemDecoration(int decorationSize, int decorationColor, boolean isDrawHead, boolean isDrawFoot) {
        defConfig();
        this.decorationSize = decorationSize;
        this.decorationColor = decorationColor;
        this.isDrawHead = isDrawHead;
        this.isDrawFoot = isDrawFoot;
        init();
    }

    public RecyclerViewItemDecoration(int decorationSize, int decorationColor, boolean isDrawHead, boolean isDrawFoot, boolean isDrawLeft, boolean isDrawRight) {
        defConfig();
        this.decorationSize = decorationSize;
        this.decorationColor = decorationColor;
        this.isDrawHead = isDrawHead;
        this.isDrawFoot = isDrawFoot;
        this.isDrawLeft = isDrawLeft;
        this.isDrawRight = isDrawRight;
        init();
    }

    /**
     * Must run before a constructor assigns its arguments, as it overwrites size, colour and all
     * five flags; flags a constructor does not take keep the config value.
     */
    private void defConfig(){
        decorationConfig = RecyclerViewItemDecorationConfig.getInstance();
        if(decorationConfig == null) return;

        decorationSize = decorationConfig.getDecorationSize();
        decorationColor = decorationConfig.getDecorationColor();

        isDrawAll = decorationConfig.isDrawAll();
        isDrawHead = decorationConfig.isDrawHead();
        isDrawFoot = decorationConfig.isDrawFoot();
        isDrawLeft = decorationConfig.isDrawLeft();
        isDrawRight = decorationConfig.isDrawRight();
    }

    private void init(){
        createPaint();
    }

    public int getDecorationSize() {
        return decorationSize;
    }

    /**
     * Only stores the value; getItemOffsets reads it the next time it runs.
     */
    public void setDecorationSize(int decorationSize) {
        this.decorationSize = decorationSize;
    }

    public int getDecorationColor() {
        return decorationColor;
    }

    /**
     * Keeps the paint in step with the new colour, creating it with this colour if it does not
     * exist yet.
     */
    public void setDecorationColor(int decorationColor) {
        this.decorationColor = decorationColor;
        if(paint == null){
            createPaint();
        }else{
            paint.setColor(decorationColor);
        }
    }

    public boolean isDrawAll() {
        return isDrawAll;
    }

    public void setDrawAll(boolean drawAll) {
        isDrawAll = drawAll;
    }

    public boolean isDrawHead() {
        return isDrawHead;
    }

    public void setDrawHead(boolean drawHead) {
        isDrawHead = drawHead;
    }

    public boolean isDrawFoot() {
        return isDrawFoot;
    }

    public void setDrawFoot(boolean drawFoot) {
        isDrawFoot = drawFoot;
    }

    public boolean isDrawLeft() {
        return isDrawLeft;
    }

    public void setDrawLeft(boolean drawLeft) {
        isDrawLeft = drawLeft;
    }

    public boolean isDrawRight() {
        return isDrawRight;
    }

    public void setDrawRight(boolean drawRight) {
        isDrawRight = drawRight;
    }

    /**
     * The super call zeroes outRect, so a RecyclerView with no adapter or with another layout
     * manager gets no gaps.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if(parent != null && parent.getAdapter() != null){
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager){
                int childPosition= parent.getChildAdapterPosition(view);
                // Uses the state's item count rather than attached children, so first and last are
                // judged across the whole list.
                int itemCount = state.getItemCount();

                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;

                // GridLayoutManager extends LinearLayoutManager, so the grid test has to come
                // first or grids would take the linear branch.
                if(layoutManager instanceof GridLayoutManager){
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int spanCount = gridLayoutManager.getSpanCount();
                    // Rows are rounded up, and column and row come from the position alone, as if
                    // each item took one span: 7 items in 3 spans give 2 + 1 = 3 rows, and
                    // position 5 is column 2 of row 1.
                    int totalRow = (itemCount / spanCount) + ((itemCount % spanCount) > 0? 1 : 0);
                    
                    int child_column = childPosition % spanCount;
                    int child_row = childPosition / spanCount;

                    if(gridLayoutManager.getOrientation() != GridLayoutManager.HORIZONTAL){
                        // Vertical grid: each non-last column's right gap is the gutter to the
                        // next column. With one span, column 0 matches first, so the right edge
                        // gets a gap whatever isDrawRight says.
                        if(child_column == 0){
                            left = (isDrawAll || isDrawLeft)? decorationSize : 0;
                            right = decorationSize;
                        }else if(child_column == spanCount - 1){
                            left = 0;
                            right = (isDrawAll || isDrawRight)? decorationSize : 0;
                        }else{
                            left = 0;
                            right = decorationSize;
                        }

                        bottom = decorationSize;
                        // Every row gets a bottom gutter; row 0 adds a top gap only with head
                        // edges on, and the last row drops its bottom unless foot edges are on. A
                        // single-row grid keeps its bottom gap.
                        if(child_row == 0){
                            top = (isDrawAll || isDrawHead)? decorationSize : 0;
                        }else if(child_row == totalRow - 1){
                            bottom = (isDrawAll || isDrawFoot)? decorationSize : 0;
                        }
                    }else{
                        // Horizontal grid: the same scheme sideways, the position-derived row
                        // taking head and foot on left and right, the column mapping top to
                        // isDrawRight and bottom to isDrawLeft.
                        if(child_row == 0){
                            left = (isDrawAll || isDrawHead)? decorationSize : 0;
                            right = decorationSize;
                        }else if(child_row == totalRow - 1){
                            left = 0;
                            right = (isDrawAll || isDrawFoot)? decorationSize : 0;
                        }else{
                            left = 0;
                            right = decorationSize;
                        }

                        bottom = decorationSize;
                        if(child_column == 0){
                            top = (isDrawAll || isDrawRight)? decorationSize : 0;
                        }else if(child_column == spanCount - 1){
                            bottom = (isDrawAll || isDrawLeft)? decorationSize : 0;
                        }
                    }
                } else if(layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // Vertical list: the bottom gap is the divider below each item, with the first
                    // and last item adjusted by the head and foot flags. A one-item list hits only
                    // the first-item branch and keeps its bottom gap.
                    if(linearLayoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL){
                        top = 0;
                        bottom = decorationSize;

                        if(childPosition == 0){
                            top = (isDrawAll || isDrawHead)? decorationSize : 0;
                        }else if(childPosition == itemCount - 1){
                            bottom = (isDrawAll || isDrawFoot)? decorationSize : 0;
                        }

                        left = (isDrawAll || isDrawLeft)? decorationSize:0;
                        right = (isDrawAll || isDrawRight)? decorationSize:0;
                    }else{
                        // Horizontal list: right gaps are the dividers, head and foot flags govern
                        // the outer left and right, and top and bottom follow isDrawRight and
                        // isDrawLeft.
                        left = 0;
                        right = decorationSize;

                        if(childPosition == 0){
                            left = (isDrawAll || isDrawHead)? decorationSize : 0;
                        }else if(childPosition == itemCount - 1){
                            right = (isDrawAll || isDrawFoot)? decorationSize : 0;
                        }

                        top = (isDrawAll || isDrawRight)? decorationSize:0;
                        bottom = (isDrawAll || isDrawLeft)? decorationSize:0;
                    }
                }

                outRect.set(left, top, right, bottom);
            }
        }
    }

    /**
     * Paints attached children only, using layout-manager insets that sum all decorations on the
     * child, so strips can cover gaps other decorations added.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager || layoutManager instanceof GridLayoutManager){
            // Turns the parent's clipToPadding off and does not restore it, so after the first
            // draw this check finds it already false.
            boolean clipToPadding = parent.getClipToPadding();
            if(clipToPadding){
                parent.setClipToPadding(false);
            }

            if(paint == null){
                createPaint();
            }

            int childCount = parent.getChildCount();
            for(int i=0; i<childCount; i++) {
                View childView = parent.getChildAt(i);

                int leftDecorationWidth = layoutManager.getLeftDecorationWidth(childView);
                int topDecorationHeight = layoutManager.getTopDecorationHeight(childView);
                int rightDecorationWidth = layoutManager.getRightDecorationWidth(childView);
                int bottomDecorationHeight = layoutManager.getBottomDecorationHeight(childView);

                // Side strips span the child's height only, while top and bottom strips stretch
                // across the side insets to fill the corners. For a child at 100, 50, 300, 150
                // with 2-pixel insets, the left strip is (98, 50, 100, 150) and the top strip is
                // (98, 48, 302, 50).
                if(leftDecorationWidth > 0){
                    c.drawRect(
                            childView.getLeft() - leftDecorationWidth,
                            childView.getTop(),
                            childView.getLeft(),
                            childView.getBottom(),
                            paint
                    );
                }

                if(topDecorationHeight > 0){
                    c.drawRect(
                            childView.getLeft() - leftDecorationWidth,
                            childView.getTop() - topDecorationHeight,
                            childView.getRight() + rightDecorationWidth,
                            childView.getTop(),
                            paint
                    );
                }

                if(rightDecorationWidth > 0) {
                    c.drawRect(
                            childView.getRight(),
                            childView.getTop(),
                            childView.getRight() + rightDecorationWidth,
                            childView.getBottom(),
                            paint
                    );
                }

                if(bottomDecorationHeight > 0){
                    c.drawRect(
                            childView.getLeft() - leftDecorationWidth,
                            childView.getBottom(),
                            childView.getRight() + rightDecorationWidth,
                            childView.getBottom() + bottomDecorationHeight,
                            paint
                    );
                }
            }
        }
    }

    /**
     * Reuses an existing Paint and only refreshes anti-aliasing and colour, so calling it again
     * never replaces the object.
     */
    private void createPaint(){
        if(paint == null){
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        paint.setColor(decorationColor);
    }
}
