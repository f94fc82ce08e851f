/*
 * Horizontal RecyclerView that snaps to one item at a time with a PagerSnapHelper and reports the
 * settled page to a BaseSlidingAdapter. Layout passes and scroll-idle events both lead to
 * dispatchPageSelected. That method finds the snapped view and calls onPageSelected only when its
 * position differs from the last one reported. setAdapter resets that memory, so the first page of
 * a new adapter is reported.
 */
package com.ixsavo.control.iten.view.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向整页滑动的 RecyclerView，每次停在一页上时通知 BaseSlidingAdapter
 */
public class SlidingRecyclerView extends RecyclerView {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int selectedPosition = NO_POSITION;

    public SlidingRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The memory is reset first, so a new adapter whose first page has the same position as
        // the old selection is still reported.
        selectedPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollState() == SCROLL_STATE_IDLE) {
            // Posted rather than called directly, so the callback runs after layout has finished.
            // This also covers the first page, which never produces a scroll-idle event.
            post(this::dispatchPageSelected);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            dispatchPageSelected();
        }
    }

    private void dispatchPageSelected() {
        // Adapters that are not a BaseSlidingAdapter are ignored. The idle check is repeated
        // because the posted call may run after a new scroll has begun.
        if (getScrollState() != SCROLL_STATE_IDLE || !(getAdapter() instanceof BaseSlidingAdapter)
                || getLayoutManager() == null) {
            return;
        }
        View view = snapHelper.findSnapView(getLayoutManager());
        if (view == null) {
            return;
        }
        int position = getChildAdapterPosition(view);
        // Example: a drag that settles back on page 2 when page 2 was already reported calls
        // nothing.
        if (position == NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        ((BaseSlidingAdapter<?>) getAdapter()).onPageSelected(position, view);
    }
}
