/*
 * Process-wide singleton that loads and shows ads through the SDK's TTAdNative. Callers first set
 * the host with withActivity, since every show and dialog uses that shared hostActivity, then call
 * one load or show method. Results go back through EventBus: AdCloseEvent when a full-screen ad
 * closes or cannot be shown, AdDialogCloseEvent when the interstitial path is skipped. One
 * full-screen ad can be kept preloaded in pendingFullScreenAd for the prompt flow, and closing it
 * loads the next one in the background.
 */
package com.ixsavo.control.iten.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * ad manager
 */
public class AdManager {

    /**
     * Preloaded full-screen ad, filled only by loadFullScreenAd(false) and cleared when it is
     * closed.
     */
    private TTFullScreenVideoAd pendingFullScreenAd;

    /**
     * 事件处理广告触发事件
     */
    private void postAdClosedEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    private static AdManager instance;
    private TTAdNative adNative;
    /**
     * Set by withActivity and overwritten by each caller, so it refers to the last activity passed
     * in.
     */
    private Activity hostActivity;

    private AdManager() {
        adNative = AdHelper.getAdManager().createAdNative(App.getContext());
    }

    /**
     * Creates the instance on first use and recreates adNative if it is null, so a failed first
     * creation is retried on later calls.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNative == null) {
            instance.adNative = AdHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    /**
     * Shows the cached ad if there is one; otherwise loads with showOnLoad true, so the user still
     * gets an ad or, on load error, an AdCloseEvent.
     */
    private void showPendingFullScreenAd() {
        if (pendingFullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            pendingFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before the next load so a closed ad is not shown again.
                    pendingFullScreenAd = null;
                    postAdClosedEvent(); // 发送广告关闭事件
                    // Preloads the next ad into the cache without showing it.
                    loadFullScreenAd(false); // 缓存全屏广告
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            pendingFullScreenAd.showFullScreenVideoAd(hostActivity);

        }
    }

    /**
     * interaction ad
     */
    public void loadInteractionAd() {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsBlocked) {
            // Skipping posts AdDialogCloseEvent so AdBaseActivity clears adDialogShowing.
            postAdDialogCloseEvent(); // 广告初始化失败，直接发送关闭
            return;
        }
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInteractionSlotId()) //广告位id
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(1) // 期望视频的播放方向
                .build();
        // The interaction slot id is requested as a full-screen video ad and shown as soon as it
        // loads; errors here are only logged.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
            }

            @Override
            public void onFullScreenVideoCached() {}

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    ttFullScreenVideoAd.showFullScreenVideoAd(hostActivity);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * showOnLoad true shows the ad as soon as it arrives; false only stores it in
     * pendingFullScreenAd for showPendingFullScreenAd.
     */
    public void loadFullScreenAd(boolean showOnLoad) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenSlotId()) //广告位id
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // Only a load the user is waiting on reports failure, so the waiting screen can
                // continue; failed background preloads stay silent.
                if (showOnLoad) {
                    postAdClosedEvent(); // 需要直接展示时加载失败，直接发送关闭
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (!showOnLoad) {
                    pendingFullScreenAd = ttFullScreenVideoAd;
                } else {
                    //获取广告回调监听
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            postAdClosedEvent(); // 发送广告关闭事件
                            // This path does not touch pendingFullScreenAd, since the ad shown
                            // here was never stored in it.
                            loadFullScreenAd(false); // 缓存全屏广告
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }
                    });
                    // 在获取到广告后展示
                    ttFullScreenVideoAd.showFullScreenVideoAd(hostActivity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {}

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    public AdManager withActivity(Activity activity) {
        hostActivity = activity;
        return this;
    }

    /**
     * show bottom ad container, and set callback
     * @param adContainer the container for ad into
     */
    public void loadBannerAd(ViewGroup adContainer) {
        // Returns without changing the container when ads are off.
        if (!AdConfig.adsEnabled || AdConfig.adsBlocked) {
            return;
        }
        // Asks for up to three banners at 600 by 90, though only the first returned one is used.
        AdSlot adSlot = new AdSlot.Builder()
                //传入广告id
                .setCodeId(AdConfig.getBannerSlotId())
                .setSupportDeepLink(true)
                .setAdCount(3) // 请求广告数量
                .setExpressViewAcceptedSize(600, 90)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // 3 * 1000 = 3000 ms between slides.
                ad.setSlideIntervalTime(3 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Each successful render replaces the container's children, so repeated
                        // renders into one container do not stack banners.
                        if (adContainer != null) {
                            // 清除旧的
                            adContainer.removeAllViews();
                            // 放入新的
                            adContainer.addView(view);
                        }
                    }
                });
                // dislike
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo != null) {
                    // The custom dialog is only attached when the SDK supplies filter words;
                    // otherwise no custom dislike dialog is set.
                    if (dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                        // 自定义 dislike 弹窗
                        DislikeDialog dialog = new DislikeDialog(hostActivity, dislikeInfo);
                        dialog.setFilterListener(new DislikeDialog.DislikeFilterListener() {
                            @Override
                            public void onFilterSelected(FilterWord filterWord) {
                                // Any chosen reason removes the banner from its container.
                                adContainer.removeAllViews();
                            }
                        });
                        dialog.setCancelListener(new DislikeDialog.DislikeCancelListener() {
                        });
                        ad.setDislikeDialog(dialog);
                    }
                }
                // Rendering is what leads to onRenderSuccess or onRenderFail above; without it
                // nothing is added to the container.
                ad.render();
            }
        });
    }

    public void showAdPrompt() {
        // Any blocker, including an earlier acceptance that turned adPromptEnabled off, posts
        // AdCloseEvent at once so the caller proceeds without a dialog.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsBlocked || (!AdBaseActivity.adPromptEnabled)) {
            postAdClosedEvent(); // 广告初始化失败，直接发送关闭
            return;
        }
        // The dialog can only be left by a button; the cancel button just closes it and posts no
        // event.
        new AlertDialog.Builder(hostActivity)
                .setTitle("提示")
                .setMessage("观看广告可以解锁所有功能哦！")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false) // 设置为false，点击外部不让关闭
                .setPositiveButton("观看广告", (dialog, which) -> {
                    // Turned off for the whole process, so later prompts are skipped until
                    // something sets it back to true.
                    AdBaseActivity.adPromptEnabled = false;
                    showPendingFullScreenAd();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .create()
                .show();

    }
}
