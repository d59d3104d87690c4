/*
 * Reserves gaps around each list item and paints them with the divider colour. getItemOffsets
 * decides each item's gap before and after it along the list's direction. onDraw calls
 * getItemOffsets again for every visible child and fills those same gaps, so the painted lines
 * always match the reserved space. Every item has a gap after it, so two neighbours are split by
 * one line of size pixels. The first item gets a gap before it only with showFirst, and the last
 * item loses its gap after it unless showLast.
 */
package com.renritix.study.controllers.base.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renritix.study.R;

/**
 * Lines between a list's items, with one before the first and after the last when asked.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    private final boolean showFirst;
    private final boolean showLast;
    /**
     * Line thickness in pixels; the shorter constructor uses 1.
     */
    private final int size;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, boolean showFirst, boolean showLast) {
        this(context, orientation, showFirst, showLast, 1);
    }

    public DividerItemDecoration(Context context, int orientation, boolean showFirst, boolean showLast, int size) {
        this.orientation = orientation;
        this.showFirst = showFirst;
        this.showLast = showLast;
        this.size = size;
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with size 2, showFirst false, showLast true and 3 items: position 0 gets before
        // 0 and after 2, and position 2, the last, still gets after 2.
        int before = position == 0 && showFirst ? size : 0;
        int after = position == state.getItemCount() - 1 && !showLast ? 0 : size;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Offsets are recomputed instead of stored, so drawing always uses the same numbers as
            // layout.
            Rect bounds = new Rect();
            getItemOffsets(bounds, child, parent, state);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills the gap above the child, from its top edge up by the before-size, then the
                // gap below it, from its bottom edge down by the after-size.
                c.drawRect(child.getLeft(), child.getTop() - bounds.top, child.getRight(), child.getTop(), paint);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + bounds.bottom, paint);
            } else {
                // Horizontal case: the gap to the left of the child, then the gap to its right.
                c.drawRect(child.getLeft() - bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + bounds.right, child.getBottom(), paint);
            }
        }
    }
}
