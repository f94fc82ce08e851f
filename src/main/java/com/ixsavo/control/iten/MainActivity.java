/*
 * Main screen: four image tabs over a pager holding one fragment per tab, plus two banner ad
 * slots. init, the base activity hook, builds the pager first and then the ads. A tab click swaps
 * the tab icons and moves the pager to the matching page; swiping is off, so clicks are the only
 * way to change pages. The fields and the click method are filled and wired by
 * MainActivity_ViewBinding.
 */
package com.ixsavo.control.iten;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.ads.AdConfig;
import com.ixsavo.control.iten.ads.AdManager;
import com.ixsavo.control.iten.base.BaseFragment;
import com.ixsavo.control.iten.fragment.InterFragment;
import com.ixsavo.control.iten.fragment.InterTestFrament;
import com.ixsavo.control.iten.fragment.HomeFrament;
import com.ixsavo.control.iten.fragment.SecondTabFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdBaseActivity {

    @BindView(R.id.tab1)
    ImageView tab1;

    @BindView(R.id.tab2)
    ImageView tab2;

    @BindView(R.id.tab3)
    ImageView tab3;

    @BindView(R.id.tab4)
    ImageView tab4;

    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;


    /**
     * List order is the page index each tab selects: 0 HomeFrament, 1 SecondTabFragment, 2
     * InterTestFrament, 3 InterFragment.
     */
    private ArrayList<BaseFragment> fragmentList;


    private void initFragments() {
        fragmentList = new ArrayList<BaseFragment>();

        fragmentList.add(new HomeFrament());
        fragmentList.add(new SecondTabFragment());
        fragmentList.add(new InterTestFrament());
        fragmentList.add(new InterFragment());

        // Without swiping, the selected icon cannot fall out of step with the visible page, since
        // onClick sets both together.
        viewPager.setSwipeable(false);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
    }

    /**
     * Returns early when ads are blocked, leaving both banner frames empty; with adMode 2 it also
     * loads a full-screen ad through the AdManager singleton, bound to this activity first, and
     * every unblocked mode fills the two banner frames.
     */
    private void initBanner() {
        if (AdConfig.adsBlocked) {
            return;
        }
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.withActivity(this);
            adManager.loadFullScreenAd(false);
        }
        showBannerAds(bannerView, bannerView2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initFragments();
        initBanner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each case selects one icon (_sel) and resets the other three (_nor), so exactly one tab
     * looks selected; for example a tab3 click shows tab3_sel and moves to page 2.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                tab1.setImageResource(R.mipmap.tab1_sel);
                tab2.setImageResource(R.mipmap.tab2_nor);
                tab3.setImageResource(R.mipmap.tab3_nor);
                tab4.setImageResource(R.mipmap.tab4_nor);
                // false switches pages without the smooth-scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab2:
                tab1.setImageResource(R.mipmap.tab1_nor);
                tab2.setImageResource(R.mipmap.tab2_sel);
                tab3.setImageResource(R.mipmap.tab3_nor);
                tab4.setImageResource(R.mipmap.tab4_nor);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab3:
                tab1.setImageResource(R.mipmap.tab1_nor);
                tab2.setImageResource(R.mipmap.tab2_nor);
                tab3.setImageResource(R.mipmap.tab3_sel);
                tab4.setImageResource(R.mipmap.tab4_nor);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tab4:
                tab1.setImageResource(R.mipmap.tab1_nor);
                tab2.setImageResource(R.mipmap.tab2_nor);
                tab3.setImageResource(R.mipmap.tab3_nor);
                tab4.setImageResource(R.mipmap.tab4_sel);
                viewPager.setCurrentItem(3, false);
                break;
            default:
                break;
        }
    }

    /**
     * Serves the pre-built fragments by position, so getItem never creates new ones and the count
     * follows the list, four after initFragments.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
