/*
 * Process-wide static ad settings. These are the code IDs the ad manager reads when it builds ad
 * slots, plus the adsEnabled and vipMode switches that the ad paths check before they request an
 * ad.
 */
package com.bratalio.chemical.equation.ad;

public class AdConfig {

    // Banner ad code ID
    private static String bannerCodeId = "";
    private static String appId = "1";
    private static String rewardCodeId = "";
    private static String fullScreenCodeId = "";

    public static int showCount = 0;
    // When false, no ads are loaded
    public static boolean adsEnabled = true;
    // Vip mode, bypasses all ads
    public static boolean vipMode = false;

    /**
     * Each setter stores its argument as given and the matching getter returns it; nothing here
     * checks for null, so IDs must be set before the ad manager builds a slot if they are to take
     * effect.
     */
    public static String getAppId() { return appId; }

    public static void setAppId(String id) { appId = id; }

    public static String getRewardCodeId() { return rewardCodeId; }

    public static void setRewardCodeId(String id) { rewardCodeId = id; }

    /**
     * Accepts a value and stores nothing.
     */
    public static void setReserved(String v) { }

    public static String getFullScreenCodeId() { return fullScreenCodeId; }

    public static void setFullScreenCodeId(String id) { fullScreenCodeId = id; }

    public static String getBannerCodeId() { return bannerCodeId; }

    public static void setBannerCodeId(String id) { bannerCodeId = id; }

}
