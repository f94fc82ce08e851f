package com.ixsavo.control.iten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;

import java.util.List;

public class WallpaperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WallpaperAdapter(List<String> json1Cartoons) {
        super(R.layout.item_wallpaper2, json1Cartoons);
    }

    @Override
    protected void convert(BaseViewHolder holder, String cat) {
        Glide.with(getContext())
                .load(cat)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));
    }
}
