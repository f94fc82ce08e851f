/*
 * Runs the startup screen: after a privacy prompt it fetches remote settings, stores them in the
 * shared static fields of AdConfig and AdBaseActivity, then shows a full-screen splash ad or goes
 * straight to MainActivity. Control runs from init to loadAppConfig or loadAdConfig, then to
 * proceedToSplash, which after a 500 ms delay calls initAdAndSplash and, if ads are allowed and
 * the ad SDK is ready, loadSplashAd. Both config requests use retryCount. Blocked ads, SDK init
 * failure, and an ad that errors, times out, is skipped or runs out each end in openMain.
 */
package com.ixsavo.control.iten.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdBaseActivity;
import com.ixsavo.control.iten.ads.AdConfig;
import com.ixsavo.control.iten.ads.AdHelper;
import com.ixsavo.control.iten.ads.ScreenUtils;
import com.ixsavo.control.iten.base.BaseActivity;
import com.ixsavo.control.iten.entity.AdConfigModel;
import com.ixsavo.control.iten.view.PrivacyDialog;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DefaultObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    /**
     * Holder the splash ad view is placed into; LauncherActivity_ViewBinding fills it in by
     * looking it up as a required view.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Created anew on every call to loadSplashAd.
     */
    private TTAdNative adNative;
    /**
     * Attempt counter used by both config requests. Starting at 1, an error retries while it is 1
     * or 2, so a request is tried three times before proceedToSplash is called anyway.
     */
    private int retryCount=1;

    /**
     * Finishing right after starting MainActivity takes the launcher off the back stack, and the
     * finish override below removes the exit animation.
     */
    private void openMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Posts the stored config version as the key and turns the reply into ad flags: adsBlocked,
     * adMode and the ad interval. RxLife delivers results on the main thread, bound to this
     * activity's lifecycle. Any reply, whatever its code, moves on to proceedToSplash.
     */
    private void loadAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getConfigVersion());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel result) {
                        if(result.getCode()==AdConfigModel.SUCCESSCODE){
                            Map<String, String> data = result.getObj();
                            if(data!=null){
                                String status = data.get("status");
                                // A status of "0" together with the entry under this build's
                                // channel name equal to "1.1" blocks ads outright and skips the
                                // closeAd checks.
                                if("0".equals(status)&&"1.1".equalsIgnoreCase(data.get(getString(R.string.channel)))){
                                    AdConfig.adsBlocked = true;
                                }else{
                                    String channel = getString(R.string.channel);
                                    // closeAd decides only for the huawei and vivo channels and
                                    // only when it is not -1; otherwise the channel entry alone
                                    // decides. Example: on channel "vivo", closeAd 0 gives
                                    // adsBlocked false, while closeAd -1 with entry "1.1" gives
                                    // true.
                                    if (result.getCloseAd() == -1 || (!"huawei".equals(channel) && !"vivo".equals(channel))) {
                                        AdConfig.adsBlocked = "1.1".equalsIgnoreCase(data.get(getString(R.string.channel)));
                                    } else {
                                        AdConfig.adsBlocked = (result.getCloseAd() == 1);
                                    }
                                }
                                // adMode is overwritten in order: first vacation, then 0 when
                                // status is "0", then a meizu entry of "1" or "2" wins over both.
                                // Any other meizu value keeps the earlier result.
                                AdConfig.adMode = result.getVacation();
                                if("0".equals(status)){
                                    AdConfig.adMode=0;
                                }
                                String meizuStatus = data.get("meizu");
                                if ("1".equals(meizuStatus)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(meizuStatus)) {
                                    AdConfig.adMode = 2;
                                }
                                // The baidu entry is a count of minutes converted to milliseconds,
                                // e.g. "5" gives 300000. Empty or non-numeric text leaves the
                                // previous interval unchanged.
                                String baiduTime = data.get("baidu");
                                if (!TextUtils.isEmpty(baiduTime)) {
                                    try {
                                        int minutes = Integer.parseInt(baiduTime);
                                        AdBaseActivity.adIntervalMs = minutes * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                // Without a data map, or with a failing code, only closeAd
                                // decides, and adMode and the interval keep their previous values.
                                AdConfig.adsBlocked = result.getCloseAd() == 1;
                            }
                        }else{
                            AdConfig.adsBlocked = result.getCloseAd() == 1;
                        }
                        proceedToSplash();
                    }

                    @Override
                    public void onComplete() {
                        // 请求完成时的回调（可选）
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures leave AdConfig as it was; see retryCount for how many attempts
                        // happen before moving on.
                        if(retryCount>2){
                            proceedToSplash();
                        }else {
                            retryCount++;
                            loadAdConfig();
                        }
                    }
                });
    }

    /**
     * Analytics start only on the ad-enabled path, with this build's channel string passed as the
     * channel.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.appId,getString(R.string.channel) , UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Reads adsBlocked after proceedToSplash may have set it. If the ad SDK is not yet
     * initialised, AdHelper.init starts it and the splash load waits for the success callback. An
     * init failure sets adsBlocked and opens the main screen.
     */
    private void initAdAndSplash() {
        if(!AdConfig.adsBlocked) {
            initUmeng();
            Log.i("广告TAG","开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG","初始化成功1");
                loadSplashAd();
            } else {
                AdHelper.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int i, String s) {
                        Log.i("广告TAG","初始化失败");
                        AdConfig.adsBlocked=true;
                        openMain();
                    }
                    @Override
                    public void success() {
                        Log.i("广告TAG","初始化成功");
                        loadSplashAd();
                    }
                });
            }
        } else {
            openMain();
        }
    }

    /**
     * Never set to true in this class, so the full screen height is requested. When true, the
     * height in both dp and pixels is cut to four fifths, e.g. 2400 px becomes 1920 px.
     */
    private boolean compactSplash = false;
    private void loadSplashAd() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express size is given in dp and the image size in pixels; the dp height is converted
        // from the pixel height so both describe the same area.
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        int imageWidth = ScreenUtils.getScreenWidth(this);
        int imageHeight = ScreenUtils.getScreenHeight(this);
        float expressViewHeight = ScreenUtils.px2dp(this, imageHeight);

        if (compactSplash) {
            expressViewHeight = expressViewHeight * 4.0f / 5.0f;
            imageHeight = (int) (imageHeight * 4 / 5.0f);
        }

        adNative = AdHelper.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashSlotId())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();

        // The trailing 3000 is the load timeout in milliseconds handed to the SDK; when it fires,
        // onTimeout opens the main screen.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                openMain();
            }

            @Override
            public void onTimeout() {
                openMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                View splashView = ad.getSplashView();

                // The ad view is attached only while the activity is still alive and the container
                // is bound; otherwise the app moves on to the main screen.
                if (splashView != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(splashView);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // When adsBlocked is set by the time the ad arrives, the view is still shown,
                    // but both it and its container refuse clicks.
                    if(AdConfig.adsBlocked){
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        splashView.setClickable(false);
                        splashView.setEnabled(false);
                    }

                } else {
                    openMain();
                }

                // Skipping the ad or letting it run out both lead to the main screen; clicks and
                // impressions are only logged.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        openMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        openMain();
                    }
                });
                // The download listener is attached only for ads whose interaction type is an app
                // download, and its callbacks do nothing beyond setting a local flag.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onIdle() {
                        }
                    });
                }
            }
        },3000);
    }

    /**
     * Fetches app-level settings under the package-name key. It saves the config version and four
     * ad slot IDs from the entries appName, huawei, vivo, xiaomi and oppo, and passes the "three"
     * entry to resetAdState. It then applies the same blocking, adMode and interval rules as
     * loadAdConfig, without that method's status-"0" shortcut for blocking.
     */
    private void loadAppConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.ixsavo.control.iten");

        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel result) {
                        if (result.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String, String> data = result.getObj();
                            if (data != null) {
                                // init reads back the config version and splash slot ID saved here
                                // to choose loadAdConfig over this request, and proceedToSplash
                                // blocks ads when the splash slot ID is empty.
                                AdConfig.setConfigVersion(data.get("appName"));
                                AdConfig.setSplashSlotId(data.get("huawei"));
                                AdConfig.setFullScreenSlotId(data.get("vivo"));
                                AdConfig.setInteractionSlotId(data.get("xiaomi"));
                                AdConfig.setBannerSlotId(data.get("oppo"));
                                AdConfig.resetAdState(data.get("three"));
                                String channel = getString(R.string.channel);
                                if (result.getCloseAd() == -1 || (!"huawei".equals(channel) && !"vivo".equals(channel))) {
                                    AdConfig.adsBlocked = "1.1".equalsIgnoreCase(data.get(getString(R.string.channel)));
                                } else {
                                    AdConfig.adsBlocked = (result.getCloseAd() == 1);
                                }
                                AdConfig.adMode = result.getVacation();
                                String status = data.get("status");
                                if("0".equals(status)){
                                    AdConfig.adMode=0;
                                }
                                String meizuStatus = data.get("meizu");
                                if ("1".equals(meizuStatus)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(meizuStatus)) {
                                    AdConfig.adMode = 2;
                                }
                                String baiduTime = data.get("baidu");
                                if (!TextUtils.isEmpty(baiduTime)) {
                                    try {
                                        int minutes = Integer.parseInt(baiduTime);
                                        AdBaseActivity.adIntervalMs = minutes * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adsBlocked = result.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsBlocked = result.getCloseAd() == 1;
                        }
                        proceedToSplash();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same three-attempt rule as loadAdConfig, using the same counter.
                        if (retryCount > 2) {
                            proceedToSplash();
                        } else {
                            retryCount++;
                            loadAppConfig();
                        }
                    }
                });
    }

    /**
     * An empty splash slot ID forces adsBlocked, so initAdAndSplash goes straight to the main
     * screen. The Handler binds to the calling thread's looper, which is the main thread for the
     * RxLife callbacks, and initAdAndSplash runs there 500 ms later.
     */
    private void proceedToSplash() {
        if (TextUtils.isEmpty(AdConfig.getSplashSlotId())) {
            AdConfig.adsBlocked = true;
        }
        new Handler().postDelayed(() -> initAdAndSplash(), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * Passing 0 for both animations makes leaving the launcher happen without a transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // When the system brings an existing task to the front, finishing at once leaves the
        // running screens as they are instead of repeating the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the shared ad timing state in AdBaseActivity for a fresh start.
        AdBaseActivity.adSessionStart = 0;
        AdBaseActivity.lastAdTime = 0;
        AdBaseActivity.adPromptEnabled = true;
        // A true return means the dialog now handles this launch: accepting fetches the app config
        // and declining closes the activity, so the config choice below is skipped.
        if (PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                loadAppConfig();
            }

            @Override
            public void onNegtiveClick() {
                finish();
            }
        })) {
            return;
        }
        // The ad config request is used only when a config version other than "1" and a splash
        // slot ID are already stored; otherwise the app config is fetched first to fill them in.
        if (!"1".equals(AdConfig.getConfigVersion())&&!TextUtils.isEmpty(AdConfig.getSplashSlotId())) {
            loadAdConfig();
        } else {
            loadAppConfig();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is installed, so both calls
        // come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches the splash ad view from the container when the activity is destroyed.
        if (null != mSplashContainer) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
