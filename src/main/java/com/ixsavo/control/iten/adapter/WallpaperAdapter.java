/*
 * Shows wallpaper images from a list of strings. Each string is given to Glide as the load source
 * for an item_wallpaper2 row, with ic_empty shown until it loads.
 */
package com.ixsavo.control.iten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;

import java.util.List;

public class WallpaperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WallpaperAdapter(List<String> data) {
        super(R.layout.item_wallpaper2, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // No text is bound; the row holds only the image.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }
}
