/*
 * Shows a row of color swatches and tracks the chosen one by color value rather than by index. The
 * chosen swatch is drawn at 28dp and the others at 24dp.
 */
package com.ixsavo.control.iten.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ixsavo.control.iten.R;

import java.util.List;

public class FrameColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Black is the initial choice, so a black entry in the data shows as selected before any tap.
     */
    private int selectedColor = Color.BLACK;

    public FrameColorAdapter(List<Integer> data) {
        super(R.layout.item_frame_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        View view = helper.getView(R.id.v_item);
        view.setBackgroundColor(item);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();

        final int size;
        if (selectedColor == item) {
            size = QMUIDisplayHelper.dp2px(getContext(), 28);
        } else {
            size = QMUIDisplayHelper.dp2px(getContext(), 24);
        }
        lp.height = lp.width = size;
        view.setLayoutParams(lp);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedPosition(int pos) {
        // The old position is looked up from the stored color before that color is replaced, so
        // both the old and the new swatch are rebound and resized.
        int preP = getItemPosition(selectedColor);
        selectedColor = getItem(pos);
        notifyItemChanged(preP);
        notifyItemChanged(pos);
    }
}
