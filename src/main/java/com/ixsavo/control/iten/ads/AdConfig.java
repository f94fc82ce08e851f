/*
 * Holds ad settings as static mutable fields shared by the whole process: slot ids, written
 * through setters and read through getters, plus the switches adsEnabled, adsBlocked and adMode
 * that AdManager and the ad base classes check before loading anything. The slot ids start empty,
 * so they must be set before any ad load.
 */
package com.ixsavo.control.iten.ads;

/**
 * a config for ads
 */
public class AdConfig {

    // 公共部分
    public static String appId = "YOUR_APP_ID"; // 应用id
    private static String configVersion = "1"; // config version
    // 广告ID部分
    private static String splashSlotId = ""; // 开屏广告ID
    private static String fullScreenSlotId = ""; // 全屏广告ID
    private static String interactionSlotId = ""; // 插屏广告ID
    private static String bannerSlotId = ""; // banner广告ID
    // 广告开关
    public static boolean adsEnabled = true;
    /**
     * AdManager skips loading when adsEnabled is false or this is true, so either switch alone
     * turns ads off.
     */
    public static boolean adsBlocked = false;
    // 广告模式
    public static int adMode = 0;

    /**
     * get config version
     */
    public static String getConfigVersion() {
        return configVersion;
    }

    /**
     * get ads id
     */
    public static String getBannerSlotId() {
        return bannerSlotId;
    }
    public static String getInteractionSlotId() { return interactionSlotId; }
    public static String getSplashSlotId() {
        return splashSlotId;
    }
    public static String getFullScreenSlotId() {
        return fullScreenSlotId;
    }


    public static void resetAdState(String context) {

    }

    public static void setConfigVersion(String version) {
        configVersion = version;
    }
    public static void setBannerSlotId(String slotId) {
        bannerSlotId = slotId;
    }
    public static void setInteractionSlotId(String slotId) {
        interactionSlotId = slotId;
    }
    public static void setSplashSlotId(String slotId) {
        splashSlotId = slotId;
    }
    public static void setFullScreenSlotId(String slotId) {
        fullScreenSlotId = slotId;
    }
}
