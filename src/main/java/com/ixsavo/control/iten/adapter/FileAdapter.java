/*
 * Lists FileBean entries with icon, name, size and file time, and marks a single row as selected.
 * setSelectedPosition stores the index and redraws every row, so the check image and edit control
 * follow the selection.
 */
package com.ixsavo.control.iten.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.FileBean;
import com.ixsavo.control.iten.helper.FileInfoUtil;

import java.util.List;

public class FileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {

    private int selectedPosition;


    public FileAdapter(List<FileBean> data) {
        super(R.layout.item_wj, data);
        // -1 matches no adapter position, so no row starts selected.
        selectedPosition = -1;
    }


    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIconId());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_size, item.getSize());
        helper.setText(R.id.tv_time, FileInfoUtil.getFileTime(item.getPath()));
        ImageView checkIv = helper.getView(R.id.iv_item_home_file_check);

        // The selected row gets check level 2 with the edit view shown, and every other row gets
        // level 1 with it hidden. Both branches set both values because a recycled holder keeps
        // the previous row's state.
        if (helper.getAdapterPosition() == selectedPosition) {
            checkIv.setImageLevel(2);
            helper.setGone(R.id.edit, false);
        } else {
            checkIv.setImageLevel(1);
            helper.setGone(R.id.edit, true);
        }
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }
}
