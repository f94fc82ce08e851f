package com.ixsavo.control.iten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.ads.AdConfig;
import com.ixsavo.control.iten.fragment.HomeFrament;
import com.ixsavo.control.iten.fragment.InterFragment;
import com.ixsavo.control.iten.fragment.InterTestFrament;
import com.ixsavo.control.iten.fragment.SecondTabFragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void adsAsTheServerSetsThem() {
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 1;
        AdBaseActivity.lastAdTime = 0;
    }

    @Test
    public void fourTabsSwitchPageAndIcons_bannersGoThroughTheAdService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        assertNotEquals(0, AdBaseActivity.lastAdTime);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerView)).getChildCount());

        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        int[] selected = {R.mipmap.tab1_sel, R.mipmap.tab2_sel, R.mipmap.tab3_sel, R.mipmap.tab4_sel};
        int[] normal = {R.mipmap.tab1_nor, R.mipmap.tab2_nor, R.mipmap.tab3_nor, R.mipmap.tab4_nor};
        Class<?>[] pages = {HomeFrament.class, SecondTabFragment.class, InterTestFrament.class, InterFragment.class};
        QMUIViewPager pager = main.findViewById(R.id.pager);
        for (int i : new int[]{3, 2, 1, 0}) {
            main.findViewById(tabs[i]).performClick();
            Screens.idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], shownPage(main).getClass());
            for (int t = 0; t < 4; t++) {
                ImageView tab = main.findViewById(tabs[t]);
                assertEquals(t == i ? selected[t] : normal[t], shadowOf(tab.getDrawable()).getCreatedFromResId());
            }
        }
    }

    private static Fragment shownPage(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getUserVisibleHint()) return fragment;
        }
        throw new AssertionError("no page shown");
    }
}
