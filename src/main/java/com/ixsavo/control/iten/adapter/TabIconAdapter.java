package com.ixsavo.control.iten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;

import java.util.List;

/**
 * Shows device-type tabs, each pairing an icon id with the device_types string at the same index.
 */
public class TabIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public TabIconAdapter(List<Integer> ids) {
        super(R.layout.item_tab, ids);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
        // The label index comes from getItemPosition(item), which finds the item by value, so the
        // label is picked by the icon's place in the list.
        helper.setText(R.id.tv_name, getContext().getResources().getStringArray(R.array.device_types)[getItemPosition(item)]);
    }

}
