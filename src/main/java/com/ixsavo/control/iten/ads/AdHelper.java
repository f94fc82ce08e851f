/*
 * Starts the ad SDK once per process and keeps the personalized-ads choice in the ADNotice shared
 * preferences. The first call to init builds a config from AdConfig and the stored choice and
 * starts the SDK; later calls report success straight to the callback. setPersonalAdsOpen stores a
 * new choice and pushes it to the running SDK.
 */
package com.ixsavo.control.iten.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixsavo.control.iten.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 描述：广告帮助<br>
 */

public class AdHelper {
    /**
     * Becomes true as soon as TTAdSdk.init has been called, whatever its callback later reports.
     */
    private static boolean sInit;

    private static TTAdConfig buildConfig() {
        TTAdConfig.Builder builder;
        // Mode 2 builds without directDownloadNetworkType. Both branches set the same app id,
        // personal-ads data, TextureView and notify options, and both turn off multi-process
        // support.
        if (AdConfig.adMode == 2) {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getConfigVersion())
                    .data(buildPersonalAdsJson(isPersonalAdsOpen()))
                    .useTextureView(true) //使用TextureView控件播放视频
                    .debug(false)
                    .allowShowNotify(true); //是否允许sdk展示通知栏提示
        } else {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getConfigVersion())
                    .directDownloadNetworkType()
                    .data(buildPersonalAdsJson(isPersonalAdsOpen()))
                    .useTextureView(true) //使用TextureView控件播放视频
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false);
        }
        return builder.supportMultiProcess(false).build();
    }

    private static void initSdk(TTAdSdk.InitCallback initCallback) {
        if (!sInit) {
            TTAdSdk.init(App.getContext(), buildConfig(), initCallback);
            sInit = true;
        } else {
            if (initCallback != null) {
                initCallback.success();
            }
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    private static String buildPersonalAdsJson(boolean personalAdsOpen) {
        try {
            JSONArray array = new JSONArray();
            JSONObject option = new JSONObject();
            option.put("name", "personal_ads_type");
            // For example, true yields an array holding one object with name personal_ads_type and
            // value "1"; false gives "0".
            option.put("value", personalAdsOpen ? "1" : "0");
            array.put(option);
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPersonalAdsOpen() {
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // Defaults to true when no choice has been stored.
        return sharedPreferences.getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.InitCallback initCallback) {
        initSdk(initCallback);
    }

    public static void setPersonalAdsOpen(boolean open) {
        App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", open).apply();
        // The update carries only the data field, built from the value passed in rather than read
        // back from preferences.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsJson(open))
                .build());
    }
}
