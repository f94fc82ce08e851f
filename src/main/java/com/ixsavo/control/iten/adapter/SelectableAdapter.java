package com.ixsavo.control.iten.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Base for adapters that mark one row as selected by index. select moves the mark and rebinds only
 * the old and the new row.
 */
public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0, so the first item counts as selected before any call to select.
     */
    public int selectedPosition = 0;

    public SelectableAdapter(int layoutId, @Nullable List<T> data) {
        super(layoutId, data);
    }

    public boolean select(int pos) {
        if (selectedPosition == pos) {
            return false;
        }
        // With 5 items, pos 5 or higher returns false and leaves the selection unchanged.
        if (pos > getItemCount() - 1) {
            return false;
        }
        int preP = selectedPosition;

        selectedPosition = pos;
        notifyItemChanged(preP);
        notifyItemChanged(selectedPosition);

        return true;
    }
}
