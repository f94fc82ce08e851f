/*
 * Binds each MediaModel to a row that shows its name and duration. It also attaches new delete,
 * play and rename listeners on every bind, and each listener holds this adapter. The host is kept
 * so that the listeners can reach the activity.
 */
package com.ixsavo.control.iten.activity;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.MediaModel;

public final class MediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    final AudioTPActivity host;

    MediaAdapter(AudioTPActivity host, int layoutResId) {
        // Passing null starts the adapter with no data. Items arrive later through setNewInstance
        // or addData.
        super(layoutResId, null);
        this.host = host;
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, item.getDuration());
        ((ImageView) holder.getView(R.id.iv_delete)).setOnClickListener(new DeleteClickListener(this, holder));
        ((ImageView) holder.getView(R.id.iv_tp)).setOnClickListener(new PlayClickListener(this, item));
        ((ImageView) holder.getView(R.id.iv_rename)).setOnClickListener(new RenameClickListener(this, item, holder));
    }
}
