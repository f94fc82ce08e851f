/*
 * Item decoration for a grid RecyclerView that splits the horizontal spacing so every column gets
 * the same total inset, and puts a top gap on every row after the first.
 */
package com.ixsavo.control.iten.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int topSpacing;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position leaves outRect unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example: spanCount 3 and spacing 30 give left/right of 0/20, 10/10 and 20/0, so each
        // item loses 20 and neighbours sit 30 apart.
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
