// Stand-in for the customer-service SDK (not on Maven Central; the chat service is not rebuilt): a connect succeeds after init with a visitor id, else it reports an error.
package com.tinet.oskit;

import android.content.Context;
import android.text.TextUtils;

import com.tinet.oskit.listener.TImageLoader;
import com.tinet.oslib.config.TOSConnectOption;
import com.tinet.oslib.config.TOSInitOption;
import com.tinet.oslib.listener.OnlineConnectResultCallback;

public class TOSClientKit {
    private static TOSInitOption initOption;
    private static TImageLoader imageLoader;
    private static TOSConnectOption connectOption;

    public static void initSDK(Context context, TOSInitOption option, TImageLoader loader) {
        initOption = option;
        imageLoader = loader;
    }

    public static void connect(TOSConnectOption option, OnlineConnectResultCallback callback) {
        if (initOption == null) {
            callback.onError(-1, "SDK未初始化");
        } else if (TextUtils.isEmpty(option.getVisitorId())) {
            callback.onError(-2, "访客ID为空");
        } else {
            connectOption = option;
            callback.onSuccess();
        }
    }

    public static TOSConnectOption getConnectOption() {
        return connectOption;
    }
}
