package com.ixsavo.control.iten.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.load.n.j_2;
import com.bumptech.glide.r.f_2;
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
    private final List<String> paths;
    private final Context context;

    private OnPageSelectedListener listener;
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
        f_2 requestOptions = new f_2()
                .f(j_2.c);
        b_2.s(this.context)
                .s(paths.get(position))
                .a(requestOptions)
                .b1(holder.photoView);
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
        currentPath = paths.get(position);
        if (listener != null)
            listener.onPageSelected2(currentPath);
    }

    public void setListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected2(String path);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photoView;

        ImageViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.photo_view);
        }
    }
}
