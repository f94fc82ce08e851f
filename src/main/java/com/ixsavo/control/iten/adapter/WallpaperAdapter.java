package com.ixsavo.control.iten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.b_2;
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
        b_2.s(getContext())
                .s(cat)
                .R(R.mipmap.ic_empty)
                .b1((ImageView) holder.findView(R.id.img));
    }
}
