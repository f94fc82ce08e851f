/*
 * Supplies full-size zoomable image pages for a sliding pager, one page per path in its own list.
 * setPaths replaces the whole list and refreshes. When the pager reports a selected page, the
 * adapter records that page's path as current and passes it to an optional listener.
 */
package com.ixsavo.control.iten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.view.wallpaper.BaseSlidingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：查看图片adapter<br>
 */

public class ImagePagerAdapter extends BaseSlidingAdapter<ImagePagerAdapter.ImageViewHolder> {
    /**
     * Owned list of paths; setPaths clears and refills it, so later changes to the caller's list
     * do not reach the pager.
     */
    private final List<String> paths;
    private final Context context;

    private OnPageSelectedListener listener;
    /**
     * Null until the first onPageSelected call.
     */
    private String currentPath;

    public ImagePagerAdapter(Context context) {
        this.context = context;
        paths = new ArrayList<>();
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // DATA stores the fetched original data on disk, not the decoded or transformed result.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this.context)
                .load(paths.get(position))
                .apply(requestOptions)
                .into(holder.photoView);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_image_details, parent, false);
        return new ImageViewHolder(view);
    }

    public void setPaths(List<String> ps) {
        paths.clear();
        paths.addAll(ps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    @Override
    public void onPageSelected(int position, View view) {
        // position must fall within the path list. The path is stored before the listener runs, so
        // getCurrentPath already matches what the listener receives.
        currentPath = paths.get(position);
        if (listener != null)
            listener.onPageSelected(currentPath);
    }

    public void setListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(String path);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        ImageViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo_view);
        }
    }
}
