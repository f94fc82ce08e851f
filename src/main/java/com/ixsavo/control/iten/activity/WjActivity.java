/*
 * Shows a tabbed document browser: a ViewPager with six DocumentListFragment pages, linked to a
 * QMUITabSegment, plus the shared banner ads. The intent's type extra is stored in pageType before
 * the pager is built, because every fragment is created with it; 2 and 1 choose the title, and any
 * other value leaves the title unset. Views come from the same id-keyed cache used in
 * WebScreenshotActivity.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.fragment.DocumentListFragment;

import java.util.HashMap;

/**
 * 文档管理
 */
public final class WjActivity extends AdBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wj;
    }

    private int pageType = 0; // 1: 管理 2: 查看

    /**
     * 初始化 View
     */
    @Override
    protected void init() {
        // Read before setupViewPager so createFragment, which reads this field when each page is
        // created, sees the final value.
        pageType = getIntent().getIntExtra("type", 0);
        if (pageType == 2) {
            ((QMUITopBarLayout) findViewCached(R.id.tpl)).setTitle("文档查看");
        } else if (pageType == 1) {
            ((QMUITopBarLayout) findViewCached(R.id.tpl)).setTitle("文档管理");
        }
        ((QMUITopBarLayout) findViewCached(R.id.tpl)).addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        setupViewPager();
        // Both banner containers go through the shared interval check in AdBaseActivity, so they
        // may stay empty if another screen showed ads recently.
        showBannerAds((FrameLayout) findViewCached(R.id.tl_banner_a), (FrameLayout) findViewCached(R.id.tl_banner_b));
    }

    /**
     * 新建综合Pager对象。
     */
    private void setupViewPager() {
        // Fragment index and page title must stay paired: indices 0 to 4 map to list types 0, 3,
        // 4, 5, 6 and titles 全部, Word, Excel, PPT, PDF, and index 5 falls to the defaults, type 7
        // with title TXT.
        QMUIFragmentPagerAdapter mPagerAdapter = new QMUIFragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public QMUIFragment createFragment(int index) {
                switch (index) {
                    case 0:
                        return new DocumentListFragment(0, pageType);
                    case 1:
                        return new DocumentListFragment(3, pageType);
                    case 2:
                        return new DocumentListFragment(4, pageType);
                    case 3:
                        return new DocumentListFragment(5, pageType);
                    case 4:
                        return new DocumentListFragment(6, pageType);
                    default:
                        break;
                }
                return new DocumentListFragment(7, pageType);
            }

            @Override
            public int getCount() {
                // Six pages, so index 5 is the only one reaching the default branches; raising the
                // count without new cases would add more type 7 pages titled TXT.
                return 6;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "全部";
                    case 1:
                        return "Word";
                    case 2:
                        return "Excel";
                    case 3:
                        return "PPT";
                    case 4:
                        return "PDF";
                    default:
                        break;
                }
                return "TXT";
            }
        };
        ((ViewPager) findViewCached(R.id.vp)).setAdapter(mPagerAdapter);
        ((QMUITabSegment) findViewCached(R.id.tab_segment)).setupWithViewPager(((ViewPager) findViewCached(R.id.vp)));
    }

    private HashMap viewCache;

    /**
     * Same cache as in WebScreenshotActivity: one findViewById per id, keyed by the boxed id.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
