/*
 * Shows a timed router check screen. init calls toggleScan, which makes six status icons spin and
 * swaps them to their done image at 2, 4, 6, 8, 10 and 12 seconds. At 12 seconds it shows a toast
 * and closes the activity. No network is queried; the timers alone drive the display. Each icon
 * keeps its own reset runnable in its view tag so it can be removed later, and onDestroy removes
 * them along with the completion runnable.
 */
package com.ixsavo.control.iten.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;

public class SafeInterActivity extends AdBaseActivity {
    /**
     * Starts false, so the first toggleScan call, the one from init, takes the start branch.
     */
    private boolean scanning = false;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.iv_fish)
    ImageView iv_fish;
    @BindView(R.id.iv_rap)
    ImageView iv_rap;
    @BindView(R.id.iv_dns)
    ImageView iv_dns;
    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    @BindView(R.id.iv_listner)
    ImageView iv_listner;
    @BindView(R.id.iv6)
    ImageView iv6;
    /**
     * iconResetTask is overwritten by each animateIcon call and ends up holding the last icon's
     * runnable; the per-icon runnables are kept in the view tags instead. completeTask is the
     * closing runnable that onDestroy removes.
     */
    private Runnable iconResetTask, completeTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe;
    }

    @Override
    protected void init() {
        topbar.setTitle("路由器检测");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
        toggleScan();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void toggleScan() {
        if (scanning) {
            scanning = false;
            iv_rap.setVisibility(View.GONE);
            iv_dns.setVisibility(View.GONE);
            iv_fish.setVisibility(View.GONE);
            iv_wifi.setVisibility(View.GONE);
            iv_listner.setVisibility(View.GONE);
            iv6.setVisibility(View.GONE);
            iv_rap.clearAnimation();
            iv_dns.clearAnimation();
            iv_fish.clearAnimation();
            iv_wifi.clearAnimation();
            iv_listner.clearAnimation();
            iv6.clearAnimation();
            iv_rap.removeCallbacks((Runnable) iv_rap.getTag());
            iv_dns.removeCallbacks((Runnable) iv_dns.getTag());
            iv_fish.removeCallbacks((Runnable) iv_fish.getTag());
            iv_wifi.removeCallbacks((Runnable) iv_wifi.getTag());
            iv_listner.removeCallbacks((Runnable) iv_listner.getTag());
            iv6.removeCallbacks((Runnable) iv6.getTag());
        } else {
            scanning = true;
            iv_rap.setVisibility(View.VISIBLE);
            iv_dns.setVisibility(View.VISIBLE);
            iv_fish.setVisibility(View.VISIBLE);
            iv_wifi.setVisibility(View.VISIBLE);
            iv_listner.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);
            animateIcon(iv_rap, 2000, R.mipmap.anime_round_icon, R.mipmap.right_icon);
            animateIcon(iv_dns, 4000, R.mipmap.anime_round_icon, R.mipmap.right_icon);
            animateIcon(iv_fish, 6000, R.mipmap.anime_round_icon, R.mipmap.right_icon);
            animateIcon(iv_wifi, 8000, R.mipmap.anime_round_icon, R.mipmap.right_icon);
            animateIcon(iv_listner, 10000, R.mipmap.anime_round_icon, R.mipmap.right_icon);
            animateIcon(iv6, 12000, R.mipmap.anime_round_icon, R.mipmap.right_icon);
            completeTask = () -> onScanComplete();
            // Fires together with the last icon's 12000 ms reset and ends the check.
            topbar.postDelayed(completeTask, 12000);
        }
    }

    private void animateIcon(ImageView icon, int postDelay, int resBegin, int resEnd) {
        icon.setImageResource(resBegin);
        // One full turn about the icon's centre every 1000 ms, repeating at constant speed until
        // clearAnimation stops it.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotateAnimation);
        iconResetTask = () -> {
            icon.clearAnimation();
            icon.setImageResource(resEnd);
        };
        // Storing the runnable in the tag is what lets toggleScan and onDestroy cancel each icon's
        // pending reset by reading getTag back.
        icon.setTag(iconResetTask);
        icon.postDelayed(iconResetTask, postDelay);
    }

    private void onScanComplete() {
        // Shows the same healthy-network message each time, then closes the screen.
        Toast.makeText(activity, "检测完成，您的网络很健康", Toast.LENGTH_SHORT).show();
        scanning = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        iv_rap.clearAnimation();
        iv_dns.clearAnimation();
        iv_fish.clearAnimation();
        iv_wifi.clearAnimation();
        iv_listner.clearAnimation();
        iv6.clearAnimation();
        iv_rap.removeCallbacks((Runnable) iv_rap.getTag());
        iv_dns.removeCallbacks((Runnable) iv_dns.getTag());
        iv_fish.removeCallbacks((Runnable) iv_fish.getTag());
        iv_wifi.removeCallbacks((Runnable) iv_wifi.getTag());
        iv_listner.removeCallbacks((Runnable) iv_listner.getTag());
        iv6.removeCallbacks((Runnable) iv6.getTag());
        // Removing the completion runnable stops onScanComplete from showing a toast and calling
        // finish on an activity that is already being destroyed.
        topbar.removeCallbacks(completeTask);
    }
}
