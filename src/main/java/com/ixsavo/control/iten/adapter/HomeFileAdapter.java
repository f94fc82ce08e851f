/*
 * Lists HomeFileModel entries with name, time, an optional count, and either an icon or a
 * Glide-loaded image, and keeps a list of chosen files that sets each row's check image. Row taps
 * and long presses go to an OnFileClickListener, and check taps go through onCheckClick, which
 * behaves differently by mode. In selectable mode a check tap makes that file the only selection
 * and redraws all rows. Otherwise the tap toggles the file in or out of the selection, but only
 * while a listener is set.
 */
package com.ixsavo.control.iten.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.HomeFileModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    private boolean selectable;

    /**
     * Files in this list get check level 2 when bound, and getSelectedFiles returns this same list
     * object.
     */
    private final ArrayList<HomeFileModel> selectedFiles;


    private OnFileClickListener listener;

    public interface OnFileClickListener {
        void onItemClick(HomeFileModel ifile, int p);

        void onItemLongClick(HomeFileModel ifile, int p);
    }

    public HomeFileAdapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file, data);
        selectable = false;
        selectedFiles = new ArrayList<>();
    }

    private void onItemClick(HomeFileModel item, View view) {
        if (listener != null) {
            listener.onItemClick(item, getItemPosition(item));
        }
    }

    /**
     * Returning true only when a listener exists marks the long press as consumed; with no
     * listener the press is left unhandled.
     */
    private boolean onItemLongClick(HomeFileModel item, View view) {
        if (listener != null) {
            listener.onItemLongClick(item, getItemPosition(item));
        }
        return listener != null;
    }


    private void onCheckClick(HomeFileModel ifile, ImageView checkView, View view) {
        if (selectable) {
            selectedFiles.clear();
            selectedFiles.add(ifile);
            notifyDataSetChanged();
        } else {
            if (listener != null) {
                // Toggles from the icon's current level: 1 becomes 2, 2 becomes 1, and any other
                // level falls back to 1. For example, an unchecked row at level 1 moves to 2 and
                // its file is added to selectedFiles.
                int level = checkView.getDrawable().getLevel();
                int newLevel = 1;
                if (level == 1) {
                    newLevel = 2;
                } else if (level == 2) {
                    newLevel = 1;
                }
                checkView.setImageLevel(newLevel);

                if (newLevel == 2) {
                    selectedFiles.add(ifile);
                } else {
                    selectedFiles.remove(ifile);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {

        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());
        ImageView imageView = helper.getView(R.id.iv_item_home_file);
        // Entries with flag 9 load their file through Glide, center-cropped with default_bg as the
        // placeholder; entries with any other flag show their icon resource.
        if (item.getFlag() != 9) {
            imageView.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext())
                    .load(item.getFile())
                    .placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(imageView);
        }

        TextView desTv = helper.getView(R.id.tv_item_home_file_des);
        if (TextUtils.isEmpty(item.getCount())) {
            desTv.setVisibility(View.GONE);
        } else {
            desTv.setVisibility(View.VISIBLE);
            desTv.setText(item.getCount());
        }

        ImageView checkIv = helper.getView(R.id.iv_item_home_file_check);
        checkIv.setVisibility(View.VISIBLE);
        checkIv.setImageLevel(selectedFiles.contains(item) ? 2 : 1);

        helper.getView(R.id.ll_item_home_file).setOnClickListener(v -> onItemClick(item, v));

        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(v -> onCheckClick(item, checkIv, v));

        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> onItemLongClick(item, v));


    }

    public ArrayList<HomeFileModel> getSelectedFiles() {
        return selectedFiles;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean editable) {
        this.selectable = editable;
    }
}
