/*
 * Base activity that registers with the event bus in onCreate so it receives ad-close events on
 * the main thread. When such an event arrives, the one activity whose class name is pending
 * continues through onPendingAdClosed. Banner requests are forwarded to the shared ad manager
 * after local checks.
 */
package com.bratalio.chemical.equation.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.bratalio.chemical.equation.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告业务基类：横幅广告展示及广告关闭事件处理。
 * <ul>
 *   <li>{@link #showBanner(ViewGroup)} 自带频率控制（最小间隔 {@link #adIntervalMs}）</li>
 *   <li>vip 模式下不展示横幅广告</li>
 * </ul>
 * 静态字段 {@link #lastInterstitialTime} / {@link #lastBannerTime} 和 {@link #adIntervalMs} 是进程级共享时间窗。
 */
public abstract class AdBaseActivity extends BaseActivity {

    /**
     * 2 * 60 * 1000 = 120000 ms. This window is shared by the banner rate limit here and the
     * interstitial soft gate in AdGateBaseFragment.
     */
    public static long adIntervalMs = 2 * 60 * 1000;
    public static long lastInterstitialTime = 0L;
    public static long lastBannerTime = 0L;
    /**
     * Fully qualified class name of the screen waiting for an ad to end; the first subscriber that
     * matches it clears it.
     */
    public static String pendingAdClass = null;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent e) {
        // Subscribers receive the event one after another, and the first match sets the field to
        // null, so a later subscriber of the same class no longer matches.
        if (getClass().getName().equals(pendingAdClass)) {
            pendingAdClass = null;
            onPendingAdClosed();
        }
    }

    protected void onPendingAdClosed() {
        // 子类覆盖此方法以处理广告关闭后的操作
    }

    protected void showBanner(ViewGroup container) {
        if (AdConfig.vipMode) return;
        // Example: a banner requested at t=0 blocks others until t=120000 ms. The time is stamped
        // before the ad loads, so a failed load still starts the window.
        if (System.currentTimeMillis() - lastBannerTime < adIntervalMs) return;
        lastBannerTime = System.currentTimeMillis();
        AdManager.getInstance().setActivity(this).showBannerAd(container);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }
}
