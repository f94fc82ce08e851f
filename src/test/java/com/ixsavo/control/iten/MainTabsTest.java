/*
 * Opens MainActivity and clicks its four bottom tabs from last to first. For each tab it checks
 * the pager position and the fragment class on that page. It also checks which tab icon shows its
 * selected image, and that the page's settings control starts SettingActivity. A setup method
 * resets the shared static ad settings before the test.
 */
package com.ixsavo.control.iten;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixsavo.control.iten.activity.SettingActivity;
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
        // Starting from zero lets the check after setup show that opening MainActivity recorded an
        // ad time.
        AdBaseActivity.lastAdTime = 0;
    }

    @Test
    public void fourTabsSwitchPageAndIcons_eachMineOpensSettings_bannersGoThroughTheAdService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        // The banner container stays empty even though an ad time was recorded.
        assertNotEquals(0, AdBaseActivity.lastAdTime);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerView)).getChildCount());

        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        Class<?>[] pages = {HomeFrament.class, SecondTabFragment.class, InterTestFrament.class, InterFragment.class};
        QMUIViewPager pager = main.findViewById(R.id.pager);
        for (int i : new int[]{3, 2, 1, 0}) {
            main.findViewById(tabs[i]).performClick();
            Screens.idle();
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
            // so this finds the fragment at position i.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertTrue(page.isResumed() && page.getUserVisibleHint());
            assertEquals(pages[i], page.getClass());
            for (int t = 0; t < 4; t++) {
                // With i = 1, the expected mipmap names are tab1_nor, tab2_sel, tab3_nor and
                // tab4_nor.
                int icon = main.getResources().getIdentifier("tab" + (t + 1) + (t == i ? "_sel" : "_nor"), "mipmap", main.getPackageName());
                assertEquals(icon, shadowOf(((ImageView) main.findViewById(tabs[t])).getDrawable()).getCreatedFromResId());
            }
            // The first three pages reach settings through the top bar's left image, and the last
            // one through R.id.mine.
            page.getView().findViewById(i < 3 ? R.id.top_bar_left_image : R.id.mine).performClick();
            Screens.idle();
            assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
