/*
 * Shows the preset color palette as rounded swatches. Only the swatch at SelectableAdapter's
 * selectedPosition is filled with its color; the rest are drawn as outlines.
 */
package com.ixsavo.control.iten.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.helper.Presets;

public class ColorPickerAdapter extends SelectableAdapter<Integer, BaseViewHolder> {

    public ColorPickerAdapter() {
        super(R.layout.item_color, Presets.getColorPalette());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        View view = helper.getView(R.id.iv_item);
        // mutate() gives this view its own drawable state, so setting the stroke and fill here
        // does not change other views that share the same background.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        drawable.setStroke(SizeUtils.dp2px(1f), item);
        drawable.setCornerRadius(SizeUtils.dp2px(15f));
        drawable.setColor(getItemPosition(item) == selectedPosition ? item : Color.TRANSPARENT);
    }
}
