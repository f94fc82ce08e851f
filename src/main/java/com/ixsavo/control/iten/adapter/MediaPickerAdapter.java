/*
 * Shows media to pick from, with thumbnails for images and videos, a fixed icon for audio, a
 * checkbox for selection, and a duration label for any non-zero flag. The adapter handles its own
 * item clicks, toggling entries in selectedItems up to maxCount. It reports each new selection
 * size, or an attempt to go over the limit, to an optional listener.
 */
package com.ixsavo.control.iten.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.entity.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {
    /**
     * Holds entries in the order they were selected; contains and remove rely on MediaModel
     * equality.
     */
    private final ArrayList<MediaModel> selectedItems;
    private final int maxCount;
    private OnMediaSelectListener listener;

    public MediaPickerAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        selectedItems = new ArrayList<>();
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }

    public MediaPickerAdapter(List<MediaModel> data, int maxCount, ArrayList<MediaModel> selectedItems) {
        super(R.layout.item_picker_media, data);
        this.maxCount = maxCount;
        // Entries from the given list are copied into a new list, so later clicks do not modify
        // the caller's list.
        this.selectedItems = new ArrayList<>();
        setOnItemClickListener(this);
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 radiusImageView2 = helper.getView(R.id.qiv2_item);
        // flag 1: audio
        if (item.getFlag() == 1) {
            radiusImageView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            radiusImageView2.setImageResource(R.drawable.icon_audio);
        } else {
            radiusImageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(radiusImageView2);
        }
        CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.clearFocus();
        checkBox.setChecked(selectedItems.contains(item));

        TextView timeTv = helper.getView(R.id.tv_item);
        // Only flag 0 hides the duration, so audio (flag 1) and every other flag show getDuration.
        if (item.getFlag() == 0) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(item.getDuration());
        }

    }

    /**
     * A click falls into one of four cases. A selected item is deselected. With maxCount 1 and one
     * item already chosen, the old item is swapped for the tapped one. At the limit with any other
     * maxCount, only onMaxReached fires and nothing changes. Otherwise the item is added. Every
     * case that changes the selection then reports the new size.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MediaModel mediaModel = getItem(position);
        if (selectedItems.contains(mediaModel)) {
            selectedItems.remove(mediaModel);
            notifyItemChanged(position);
            if (listener == null) {
                return;
            }
        } else if (maxCount == 1 && selectedItems.size() == maxCount) {
            // Example with maxCount 1: the item at 3 is selected and item 7 is tapped; position 3
            // is rebound unchecked, 7 is rebound checked, and the listener receives size 1.
            int p = this.getItemPosition(selectedItems.get(0));
            selectedItems.clear();
            notifyItemChanged(p);
            selectedItems.add(mediaModel);
            notifyItemChanged(position);
            if (listener == null) {
                return;
            }
        } else if (selectedItems.size() == maxCount) {
            if (listener != null) {
                listener.onMaxReached();
            }
            return;
        } else {
            selectedItems.add(mediaModel);
            notifyItemChanged(position);
            if (listener == null) {
                return;
            }
        }
        listener.onSelectionChanged(selectedItems.size());
    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public void setListener(OnMediaSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMediaSelectListener {
        void onSelectionChanged(int size);

        void onMaxReached();
    }
}
