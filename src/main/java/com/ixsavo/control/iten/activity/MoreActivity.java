/*
 * Shows one of three lists chosen by the int extra "type": 1 is a four-column grid of stored
 * DataModel rows, 2 a three-column grid of still images, and 3 a two-column grid of articles. Each
 * list opens a detail screen on tap, and banner ads are shown whatever the type. Any other type
 * leaves the title unset and the list with no layout manager or adapter.
 */
package com.ixsavo.control.iten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.adapter.ArticleAdapter;
import com.ixsavo.control.iten.adapter.MoreAdapter;
import com.ixsavo.control.iten.adapter.WallpaperAdapter;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.decoration.GridSpacingItemDecoration;
import com.ixsavo.control.iten.entity.ArticleModel;
import com.ixsavo.control.iten.entity.CardModel;
import com.ixsavo.control.iten.entity.DataModel;
import com.ixsavo.control.iten.helper.DbManager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class MoreActivity extends AdBaseActivity {

    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Loaded from the database when the activity object is constructed, before init runs.
     */
    private List<DataModel> dataList = DbManager.queryAll();

    private ArticleAdapter articleAdapter;
    private MoreAdapter videoAdapter;
    private WallpaperAdapter cardAdapter;

    private void closePage(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }
    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> closePage(view));
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        // Both adapters are created for every type, though each type uses at most one of them.
        videoAdapter = new MoreAdapter(null);
        articleAdapter = new ArticleAdapter(null);
        switch (type) {
            case 1:
                topBar.setTitle("更多影视");
                list1.setLayoutManager(new GridLayoutManager(context,4));
                list1.addItemDecoration(new GridSpacingItemDecoration(4, QMUIDisplayHelper.dp2px(context, 15),
                        QMUIDisplayHelper.dp2px(context, 10)));
                // Shows rows 8 through 87, 80 items in all; the stored list must hold at least 88
                // rows or subList throws IndexOutOfBoundsException.
                videoAdapter.addData(dataList.subList(8,88));
                list1.setAdapter(videoAdapter);
                videoAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        DataModel data = videoAdapter.getItem(position);
                        ArticleDetailActivity.startWithData(activity, data, 1);
                    }
                });
                break;
            case 2:
                topBar.setTitle("更多剧照");
                list1.setLayoutManager(new GridLayoutManager(context, 3));
                list1.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(context, 10),
                        QMUIDisplayHelper.dp2px(context, 5)));
                cardAdapter = new WallpaperAdapter(CardModel.getStillUrls());
                list1.setAdapter(cardAdapter);
                cardAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // The detail screen receives the whole URL list together with the tapped
                        // position.
                        ImageDetailsActivity.Launcher.start(context,position, CardModel.getStillUrls());
                    }
                });
                break;
            case 3:
                topBar.setTitle("更多资讯");
                list1.setLayoutManager(new GridLayoutManager(context, 2));
                list1.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(context, 15),
                        QMUIDisplayHelper.dp2px(context, 5)));
                articleAdapter.addData(ArticleModel.getArticles());
                list1.setAdapter(articleAdapter);
                articleAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        ArticleModel articleModel = articleAdapter.getItem(position);
                        ArticleDetailActivity.startWithArticle(activity, articleModel, 2);
                    }
                });
                break;
        }
        // bannerView2 is looked up directly because it has no bound field.
        showBannerAds(bannerView, findViewById(R.id.bannerView2));
    }

}
