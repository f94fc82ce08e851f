/*
 * Checks the remote-control path from the home screen: the greeting and date, the ten-entry device
 * grid, then grid item to brand list to a brand's remote screen. Each activity is built from the
 * Intent its predecessor started. brandList and openBrand share one pattern: click, idle, pop the
 * next started Intent, then build that activity. The detection tests advance the main looper's
 * virtual clock to pin down when the no-device toast appears.
 */
package com.ixsavo.control.iten.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.activity.ChooseKtActivity;
import com.ixsavo.control.iten.activity.OperateKtActivity;
import com.ixsavo.control.iten.activity.OperateTvActivity;
import com.ixsavo.control.iten.activity.OperateTyyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    @Test
    public void homeShowsGreetingAndDate_deviceIconOpensItsBrandList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        // The expected greeting is computed from the clock in GMT+8, whatever the default zone. Up
        // to hour 11 gives morning, up to 13 noon, up to 18 afternoon, and anything later evening,
        // so hour 12 gives 中午好！ and hour 19 gives 晚上好！.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        int hour = now.get(Calendar.HOUR_OF_DAY);
        String greeting = hour <= 11 ? "早上好！" : hour <= 13 ? "中午好！" : hour <= 18 ? "下午好！" : "晚上好！";
        List<String> home = Screens.texts(main);
        assertTrue(home.toString(), home.contains("Hi 主人" + greeting));
        // MONTH counts from 0, hence the +1. DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes
        // the weekday string; for example Monday (2) picks 一.
        assertTrue(home.contains((now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日 星期"
                + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1)));
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.tabList)).getAdapter().getItemCount());

        // Position 1 opens the TV brand list, which holds a TV brand and lacks the brand that
        // position 0's list offers in a later test.
        ChooseKtActivity brands = brandList(main, 1);
        List<String> texts = Screens.texts(brands);
        assertEquals("选择电视品牌", Screens.title(brands, R.id.topbar));
        assertTrue(texts.contains("索尼"));
        assertFalse(texts.contains("格力"));

        brands.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(brands.isFinishing());
    }

    @Test
    public void brandOpensItsRemoteScreenTitledWithTheBrand() {
        ChooseKtActivity brands = brandList(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        // The remote screen's bar has the id topBar, unlike the brand list's topbar, and its title
        // is the brand that was clicked.
        OperateTvActivity screen = (OperateTvActivity) openBrand(brands, "海信");
        assertEquals("海信", Screens.title(screen, R.id.topBar));

        screen.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startDetectionShowsProgressThenNoDeviceToastAfterFiveSeconds() {
        ChooseKtActivity brands = brandList(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        OperateKtActivity screen = (OperateKtActivity) openBrand(brands, "格力");
        Screens.clickText(screen, "开始检测");
        assertTrue(Screens.dialogTexts().contains("正在检测..."));
        // After 4 virtual seconds no toast exists yet, and one more second brings it, so the
        // timeout falls after 4 s and by 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("未检测到空调设备", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audioTypeOpensProjectorScreenThroughCompanion() {
        ChooseKtActivity brands = brandList(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
        assertEquals("选择音响品牌", Screens.title(brands, R.id.topbar));
        // The audio list leads to OperateTyyActivity, whose no-device message names projectors, as
        // asserted below.
        OperateTyyActivity screen = (OperateTyyActivity) openBrand(brands, "JBL");
        assertEquals("JBL", Screens.title(screen, R.id.topbar));
        Screens.clickText(screen, "开始检测");
        assertTrue(Screens.dialogTexts().contains("正在检测..."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("未检测到投影仪设备", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(screen.isFinishing());
    }

    private static ChooseKtActivity brandList(MainActivity main, int position) {
        Screens.idle();
        RecyclerView grid = main.findViewById(R.id.tabList);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the idle
        // above must run first.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseKtActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseKtActivity.class, next).setup().get();
    }

    private static Activity openBrand(ChooseKtActivity brands, String brand) {
        Screens.idle();
        Screens.clickText(brands, brand);
        Screens.idle();
        Intent next = shadowOf(brands).getNextStartedActivity();
        try {
            // The target class is loaded from the Intent's component, so one helper can open any
            // screen. asSubclass fails if the class is not an Activity, and a missing class
            // becomes an AssertionError so callers need no throws clause.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
