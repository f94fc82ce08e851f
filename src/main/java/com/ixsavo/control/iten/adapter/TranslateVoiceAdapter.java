/*
 * Lists translation entries, showing the original content and its translation in a rounded
 * container, with each item's row layout chosen by its view type.
 */
package com.ixsavo.control.iten.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.TranslateVoiceModel;

import java.util.List;

public class TranslateVoiceAdapter extends BaseQuickAdapter<TranslateVoiceModel, BaseViewHolder> {

    public TranslateVoiceAdapter(List<TranslateVoiceModel> data) {
        super(R.layout.item_translate_voice_left, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranslateVoiceModel item) {
        QMUILinearLayout qmuiLinearLayout = helper.getView(R.id.qll_item);
        qmuiLinearLayout.setRadius(QMUIDisplayHelper.dp2px(getContext(), 10));

        helper.setText(R.id.tv_item1, item.getContent());
        helper.setText(R.id.tv_item2, item.getTranslation());
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Each item's getViewType value becomes the viewType passed to onCreateDefViewHolder.
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType is passed to createBaseViewHolder as the layout resource to inflate, so
        // getViewType must return a layout id such as item_translate_voice_left.
        return createBaseViewHolder(parent, viewType);
    }
}
