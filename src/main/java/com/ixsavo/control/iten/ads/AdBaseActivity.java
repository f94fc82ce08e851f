/*
 * Base activity that adds ads and ad events to BaseActivity. Static fields are shared by every
 * subclass: lastAdTime and adIntervalMs throttle showBannerAds across screens, and
 * currentAdActivity names the class that should react to the next AdCloseEvent. Each instance
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so its subscriber
 * methods run on the main thread only while it is alive.
 */
package com.ixsavo.control.iten.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixsavo.control.iten.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带广告的基础 Activity
 */
public abstract class AdBaseActivity extends BaseActivity {

    // ad dialog
    protected boolean adDialogShowing = false;
    /**
     * config
     * 广告间隔时间
     */
    public static boolean adPromptEnabled = true;  // 启用广告提示
    /**
     * Two minutes, 120000 ms, shared by every screen.
     */
    public static long adIntervalMs = 1000 * 60 * 2; // 广告时间，不要太低
    public static long adSessionStart = 0;
    public static long lastAdTime = 0;
    public static String currentAdActivity = null;
    /**
     * dialog show
     */
    private void showInterstitialAd() {
        if (AdConfig.adMode == 0) return;
        adDialogShowing = true;
        AdManager adManager = AdManager.getInstance();
        adManager.withActivity(this);
        adManager.loadInteractionAd();
    }
    /**
     * banner show
     */
    private void showBannerAd(ViewGroup adContainer) {
        AdManager adManager = AdManager.getInstance();
        adManager.withActivity(this);
        adManager.loadBannerAd(adContainer);
    }

    /**
     * 适配广告部分
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event){
        String currentActivity = getClass().getName();
        // Only the class named in currentAdActivity reacts; clearing it first means later
        // AdCloseEvents are ignored by every screen until something sets it again.
        if (currentActivity.equals(currentAdActivity)) {
            currentAdActivity = null;
            // 处理广告关闭事件
            onAdDismissed();
        }
    }

    /**
     * 处理广告关闭事件
     * @param adCloseEvent ad close event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent adCloseEvent) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    protected void onAdDismissed() {
        return;
    }
    /**
     * bottom banner show interval ad
     * with appropriate interval
     *
     */
    protected void showBannerAds(ViewGroup ad1, ViewGroup ad2) {
        if (AdConfig.adsBlocked) return;
        // 判断广告时间
        if (System.currentTimeMillis() - lastAdTime < adIntervalMs) {
            return; // 间隔时间不够 不启动广告
        }
        // 当前时间作为上次广告时间
        lastAdTime = System.currentTimeMillis();
        // 开始各类广告
        showInterstitialAd();
        // Banners are loaded even when adMode is 0; that mode only skips the interstitial.
        showBannerAd(ad1);
        showBannerAd(ad2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // registration eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregistration
        EventBus.getDefault().unregister(this);
    }
}
