/*
 * SlidingRecyclerView calls onPageSelected with position and view when scrolling settles on a
 * different page.
 */
package com.ixsavo.control.iten.view.wallpaper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SlidingRecyclerView 使用的 adapter，整页停下时回调 onPageSelected
 */
public abstract class BaseSlidingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void onPageSelected(int position, View view);
}
