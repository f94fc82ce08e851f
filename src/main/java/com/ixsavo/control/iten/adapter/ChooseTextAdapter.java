/*
 * Shows a list of plain strings, one per item_choose row, with each string written into the name
 * text view.
 */
package com.ixsavo.control.iten.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;

public class ChooseTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ChooseTextAdapter() {
        super(R.layout.item_choose);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.name, s);
    }
}
