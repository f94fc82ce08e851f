/*
 * Shows the icon list from Presets.getXiaoIconIds, one item_watermark row per entry, with each
 * item being a drawable resource id set into iv_item.
 */
package com.ixsavo.control.iten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.helper.Presets;

public class WatermarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public WatermarkAdapter() {
        super(R.layout.item_watermark, Presets.getXiaoIconIds());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }


}
