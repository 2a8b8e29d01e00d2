/*
 * Sets up the ad SDK and keeps the user's personalized-ads choice. initAds calls the SDK's init at
 * most once per process. The config it builds carries the choice stored under "isOpen" in the
 * "ADNotice" preferences. The initialized flag is set right after init is called, not when it
 * succeeds. So every later initAds call reports success() at once, however the first init ended.
 * setAdNoticeOpen saves a new choice and also pushes it into the running SDK, so the stored value
 * and the SDK's data stay in step.
 */
package com.bratalio.chemical.equation.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bratalio.chemical.equation.App;
import com.bratalio.chemical.equation.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkHelper {
    /**
     * Process-wide guard for initSdkOnce. It is only ever set to true, never reset.
     */
    private static boolean initialized = false;

    /**
     * 初始化穿山甲SDK，已初始化时直接回调成功
     */
    private static void initSdkOnce(TTAdSdk.InitCallback initCallback) {
        if (!initialized) {
            TTAdSdk.init(App.getInstance(), buildAdConfig(), initCallback);
            initialized = true;
        } else {
            if (initCallback != null) {
                initCallback.success();
            }
        }
    }
    /**
     * 初始化AdConfig
     */
    private static TTAdConfig buildAdConfig() {
        // The data entry is built from the stored choice when the config is made. Later changes
        // reach the SDK only through setAdNoticeOpen.
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsData(isAdNoticeOpen()))
                .useTextureView(true) //使用TextureView播放视频文件
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false)  // 是否支持多进程
                .build();
    }
    /**
     * 获取AdManager
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Builds a one-element JSON array that maps the choice to "1" or "0". For example, true gives
     * [{"name":"personal_ads_type","value":"1"}]. If building the JSON throws, it returns an empty
     * string.
     */
    private static String buildPersonalAdsData(boolean isOpen) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            String personalAdsType;
            if (isOpen) {
                personalAdsType = "1";
            } else {
                personalAdsType = "0";
            }
            jsonObject.put("value", personalAdsType);
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAdNoticeOpen() {
        SharedPreferences adNotice = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // Defaults to true when the user has never saved a choice.
        return adNotice.getBoolean("isOpen", true);
    }
    /**
     * 初始化广告SDK
     */
    public static void initAds(TTAdSdk.InitCallback initCallback) {
        initSdkOnce(initCallback);
    }

    public static Boolean isVivoChannel() {
        return "vivo".equals(App.getInstance().getString(R.string.channel));
    }

    public static void setAdNoticeOpen(boolean isOpen) {
        SharedPreferences adNotice = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // apply() writes asynchronously, but later reads through the same SharedPreferences see
        // the new value at once.
        adNotice.edit().putBoolean("isOpen", isOpen).apply();
        // The update config sets only the data entry, built from the argument and not read back
        // from the preferences.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(buildPersonalAdsData(isOpen)).build());
    }
}
