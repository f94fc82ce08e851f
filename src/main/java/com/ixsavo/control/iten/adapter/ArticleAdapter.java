/*
 * Binds each ArticleModel to one row of the item_home_3 layout, loading its image with Glide and
 * writing its title into the title view.
 */
package com.ixsavo.control.iten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.ArticleModel;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {


    public ArticleAdapter(List<ArticleModel> data) {
        super(R.layout.item_home_3, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, ArticleModel item) {
        // Glide shows the ic_empty placeholder until item.img finishes loading, and the request is
        // tied to the adapter's context.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) holder.findView(R.id.img));

        holder.setText(R.id.title, item.title);
    }
}
