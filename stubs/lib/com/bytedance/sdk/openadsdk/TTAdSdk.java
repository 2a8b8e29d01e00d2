// Stand-in for the ad SDK (not on Maven Central; ads are not rebuilt): init always succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * init here always calls success at once and never fail, unlike the SDK, whose init can fail.
 */
public class TTAdSdk {
    private static boolean initSuccess;
    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config != null) {
            config = adConfig;
        }
    }

}
