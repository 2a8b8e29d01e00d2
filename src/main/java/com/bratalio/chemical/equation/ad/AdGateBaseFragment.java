/*
 * Fragment base that reuses the activity's static pending-class handshake. A subclass calls
 * requireLoginOrVip for a hard gate or showAdOrProceed for a soft one. onGateOpened then runs
 * either directly or later, when an ad-close event arrives while this fragment's class is pending.
 * Because pendingAdClass is shared with AdBaseActivity, starting a gate here overwrites any
 * activity gate that is still pending.
 */
package com.bratalio.chemical.equation.ad;

import android.content.Intent;
import android.os.Bundle;

import com.bratalio.chemical.equation.base.BaseFragment;
import com.bratalio.chemical.equation.loginAndVip.ui.RegisterActivity;
import com.bratalio.chemical.equation.loginAndVip.ui.VipActivity;
import com.bratalio.chemical.equation.user.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AdGateBaseFragment：广告门控 Fragment 基类。
 *
 * <p>统一处理"广告 / 登录 / VIP"的门控流程，
 * 复用 {@link AdBaseActivity#pendingAdClass} 静态字段和相同的事件链路。
 */
public abstract class AdGateBaseFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is what lets adClose receive the event posted after the ad flow ends.
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent e) {
        if (getClass().getName().equals(AdBaseActivity.pendingAdClass)) {
            AdBaseActivity.pendingAdClass = null;
            onGateOpened();
        }
    }

    /**
     * vip 模式：未登录去登录，已是 VIP 直接进，否则去开通 VIP；
     * 其他情况设 pendingAdClass 后走插屏广告流程
     */
    protected void requireLoginOrVip() {
        // In VIP mode no ad is involved: a logged-in user who is not a VIP is sent to VipActivity,
        // and onGateOpened is not called.
        if (AdConfig.vipMode) {
            if (!UserManager.getInstance().isLogin()) {
                RegisterActivity.launch(getActivity(), true);
            } else if (UserManager.getInstance().isVip()) {
                onGateOpened();
            } else {
                startActivity(new Intent(getActivity(), VipActivity.class));
            }
            return;
        }
        // Set before the ad request because, when ads are disabled, the manager posts the close
        // event at once, and that event must already find this class pending.
        AdBaseActivity.pendingAdClass = getClass().getName();
        AdManager.getInstance().setActivity(getActivity()).showInterstitial(true, true);
    }

    /**
     * 软性门控模式：vip 模式或仍在广告间隔内 → 进；否则设 pendingAdClass 播放广告
     */
    protected void showAdOrProceed() {
        if (AdConfig.vipMode) {
            onGateOpened();
            return;
        }
        // Example: an interstitial shown 60000 ms ago is inside the 120000 ms window, so the gate
        // opens with no ad.
        if (System.currentTimeMillis() - AdBaseActivity.lastInterstitialTime < AdBaseActivity.adIntervalMs) {
            onGateOpened();
            return;
        }
        AdBaseActivity.pendingAdClass = getClass().getName();
        // Both flags are false, so there is no login redirect when ads are off, and the confirm
        // dialog receives isCancel as false.
        AdManager.getInstance().setActivity(getActivity()).showInterstitial(false, false);
    }

    /**
     * 门控放行后调用，子类实现实际业务。
     */
    protected void onGateOpened() {
    }
}
