/*
 * Checks that the start button on the fourth tab page opens SafeInterActivity. That screen marks
 * six check icons done one at a time, every two seconds of looper time, then toasts and finishes.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.ads.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RouterCheckTest {

    @Test
    public void startOnTab4RunsTheSixChecksInTurnThenReportsAndCloses() {
        AdConfig.adMode = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab4 = Screens.tabPage(main, 3);
        tab4.findViewById(R.id.startBtn).performClick();
        Screens.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SafeInterActivity.class.getName(), started.getComponent().getClassName());

        SafeInterActivity check = Robolectric.buildActivity(SafeInterActivity.class, started).setup().get();
        int[] inTurn = {R.id.iv_rap, R.id.iv_dns, R.id.iv_fish, R.id.iv_wifi, R.id.iv_listner, R.id.iv6};
        // The variable done runs from 0 to 6. At each stage the first done icons must show the
        // finished image with no animation, and the rest must show the round image and be
        // animating. For example, at done 2, iv_rap and iv_dns are finished while iv_fish onward
        // still animate.
        for (int done = 0; done <= inTurn.length; done++) {
            for (int i = 0; i < inTurn.length; i++) {
                ImageView icon = check.findViewById(inTurn[i]);
                assertEquals(i < done ? R.mipmap.right_icon : R.mipmap.anime_round_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(i >= done, icon.getAnimation() != null);
            }
            // The clock is advanced 2 s only before the last stage, and the screen must stay open
            // at each of those stages. After the sixth icon, the toast and the finish are checked
            // instead.
            if (done < inTurn.length) {
                assertFalse(check.isFinishing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
        }
        assertEquals("检测完成，您的网络很健康", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
    }
}
