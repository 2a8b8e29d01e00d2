package com.bratalio.chemical.equation.data;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.e_2;
import l.f.i.r;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .build();

    public static void initHttp(Application application) {


        File httpCacheDirectory = new File(application.getExternalCacheDir(), "RxHttpCookie");

        r.o(new OkHttpClient.Builder()
                .cookieJar(new l.f.e.a(httpCacheDirectory))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build());

        r.r(true, true);

        e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100_000L, l.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);

        e_2.j("time");
    }
}
