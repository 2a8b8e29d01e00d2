/*
 * Configures the app-wide RxHttp client once, given the Application. The client keeps cookies in a
 * directory under the external cache and uses 10-second connect, read and write timeouts. Debug
 * logging is turned on. A response cache in another external-cache directory is read only when the
 * network request fails. baseUrl, marked @DefaultDomain, is the domain that relative request paths
 * resolve against.
 */
package com.bratalio.chemical.equation.data;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.annotation.DefaultDomain;

public class HttpInitializer {
    /**
     * The backend that relative request paths go to; a setting, on this machine by default.
     */
    @DefaultDomain
    public static String baseUrl = "http://127.0.0.1:8080/";

    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .build();

    public static void initHttp(Application application) {


        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");

        RxHttp.init(new OkHttpClient.Builder()
                .cookieJar(new CookieStore(httpCacheDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        RxHttp.setDebug(true, true);

        // The cache directory is limited to 100,000 bytes. REQUEST_NETWORK_FAILED_READ_CACHE tries
        // the network first and falls back to a stored response only on failure.
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100_000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // Leaves the "time" parameter out of cache keys, so requests that differ only in that
        // value share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
