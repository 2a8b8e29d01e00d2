/*
 * Application subclass that keeps a static handle to itself and, at process start, enables
 * multidex and then initializes the HTTP client, the LitePal database, QMUI swipe-back tracking,
 * Umeng pre-initialization and the online chat SDK, in that order.
 */
package com.bratalio.chemical.equation;

import android.app.Application;
import android.content.Context;

import com.bratalio.chemical.equation.data.HttpInitializer;
import com.bratalio.chemical.equation.online.OnlineChat;
import androidx.multidex.MultiDex;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null before that runs.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpInitializer.initHttp(this);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        // Only pre-initializes Umeng here; the full UMConfigure.init call happens in
        // LauncherActivity once ads are known to be enabled.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", this.getString(R.string.channel));

        OnlineChat.initSdk(this);
    }
}
