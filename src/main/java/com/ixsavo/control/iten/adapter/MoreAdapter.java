/*
 * Binds each DataModel to an item_more_1 row, showing its image through Glide with ic_empty as
 * placeholder and its title as text.
 */
package com.ixsavo.control.iten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.DataModel;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public MoreAdapter(List<DataModel> data) {
        super(R.layout.item_more_1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DataModel item) {
        // The load is tied to the adapter's context, so Glide follows that context's lifecycle.
        Glide.with(getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title, item.getTitle());
    }
}
