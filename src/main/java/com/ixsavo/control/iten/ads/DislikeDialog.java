/*
 * Custom dislike dialog for banner ads, built on the SDK's TTDislikeDialogAbstract. The
 * constructor flattens the ad's nested filter words into one list, which FilterWordAdapter shows
 * in the layout's TTDislikeListView. A tap dismisses the dialog and hands the chosen FilterWord to
 * the listener set through setFilterListener, which AdManager uses to remove the banner.
 */
package com.ixsavo.control.iten.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.ixsavo.control.iten.R;

import java.util.ArrayList;
import java.util.List;

/**
 * dislike dialog
 */
public class DislikeDialog extends TTDislikeDialogAbstract {


    /**
     * Leaf options only, in the order met; set once in the constructor.
     */
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    final DislikeInfo dislikeInfo;

    public interface DislikeFilterListener {
        void onFilterSelected(FilterWord filterWord);
    }

    /**
     * May stay null; taps then only dismiss the dialog.
     */
    private DislikeFilterListener filterListener;

    /**
     * 设置过滤监听器
     *
     * @param listener 过滤监听器
     */
    public void setFilterListener(DislikeFilterListener listener) {
        this.filterListener = listener;
    }

    public interface DislikeCancelListener {
    }

    /**
     * 设置取消监听器
     *
     * @param listener 取消监听器
     */
    public void setCancelListener(DislikeCancelListener listener) {
    }

    /**
     * 自定义dialog，需实现该构造方法
     *
     * @param context
     */
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        // dislikeInfo is read right away, so it must not be null; AdManager only builds this
        // dialog after checking that.
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(this.dislikeInfo.getFilterWords());
        this.personalizationPrompt = this.dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * 递归展开二级选项
     *
     * @param filterWords
     * @return
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        // Depth-first: [A, B with options B1 and B2, C] becomes [A, B1, B2, C]; a parent with
        // second options is replaced by its leaves and never listed itself, and a null list gives
        // an empty one.
        List<FilterWord> flattenedWords = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    // 如果有二级选项，递归处理
                    flattenedWords.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    flattenedWords.add(filterWord);
                }
            }
        }
        return flattenedWords;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    /**
     * 需要展示xml中加载的TTDislikeListView 必须实现该方法
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        //该view必须在layout xml中已经声明
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must match the one returned by getTTDislikeListViewIds and exist in
        // dlg_dislike_custom, or findViewById returns null.
        TTDislikeListView dislikeListview = findViewById(R.id.lv_dislike_custom);
        dislikeListview.setAdapter(new FilterWordAdapter());
        dislikeListview.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, so the dialog is already closed when the listener runs.
            dismiss();
            if (filterListener != null) {
                FilterWord selected = null;
                try {
                    // A failed lookup or cast is swallowed, so the listener can receive null.
                    selected = (FilterWord) parent.getAdapter().getItem(position);
                } catch (Throwable ignored) {

                }
                filterListener.onFilterSelected(selected);
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows for a null list; after construction the list is not null, since
            // flattenFilterWords always returns a list.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int id) {
            // The position itself serves as the id.
            return id;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(pos);
            // A new TextView is built for every row and convertView is not reused; the padding is
            // 40 pixels on each side, not density-scaled.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

}
