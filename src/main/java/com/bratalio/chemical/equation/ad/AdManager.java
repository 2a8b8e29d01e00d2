/*
 * Lazily created singleton that wraps the ad SDK's native loader and drives banner ads, a
 * confirm-then-full-screen interstitial, and a login or VIP redirect in VIP mode. The activity
 * used to show ads and dialogs is kept in a field set by the chained setActivity, so callers set
 * it right before each show call. When an interstitial gate ends without a redirect, because the
 * ad was closed, failed to load, was cancelled in the confirm dialog or was turned off by config,
 * an AdCloseEvent is posted. The activity and fragment base classes use that event to resume the
 * pending screen.
 */
package com.bratalio.chemical.equation.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bratalio.chemical.equation.App;
import com.bratalio.chemical.equation.loginAndVip.ui.GateDialogHelper;
import com.bratalio.chemical.equation.loginAndVip.ui.GateDialogListener;
import com.bratalio.chemical.equation.loginAndVip.ui.RegisterActivity;
import com.bratalio.chemical.equation.loginAndVip.ui.VipActivity;
import com.bratalio.chemical.equation.user.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {

    /**
     * A static singleton keeps whatever activity was last passed in, until the next setActivity
     * call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdManager instance;
    private Activity activity;
    /**
     * Created from the application instance; getInstance creates it again whenever it is null.
     */
    private TTAdNative adNative;

    private AdManager() {
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
    }

    private void postCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * Besides lazy creation, every call checks adNative and tries to create it again, so a loader
     * missing earlier can appear on a later call.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        // Recreate adNative if it is null
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
        return instance;
    }


    public void showFullScreenAd() {
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.vipMode) {
            // SDK not ready, ads disabled, or vipMode — unblock the gated page
            postCloseEvent();
            return;
        }
        // The slot uses the full-screen code ID from AdConfig.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        // Results arrive through the listener: a loaded ad is shown at once on the activity field,
        // and an error posts the close event so the pending screen is not left waiting.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> 插屏广告 show");
                        // Stamped at display rather than at request, so only an interstitial that
                        // was actually shown starts the soft-gate window.
                        AdBaseActivity.lastInterstitialTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> 插屏广告 bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> 插屏广告 close");
                        // Closing the ad releases the pending screen through the event bus.
                        postCloseEvent();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> 插屏广告 complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> 插屏广告 skipped");
                    }
                });
                // Shown on whatever activity the field holds when the load completes.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            // The ad is shown as soon as it loads, so the cache callbacks have nothing to do.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }

            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                postCloseEvent();
            }
        });
    }

    /**
     * Returns this so that calls chain, as in getInstance().setActivity(a).showBannerAd(c).
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void showBannerAd(ViewGroup containerView) {
        // No close event is posted on this path, since no gate waits on a banner.
        if (!AdConfig.adsEnabled || AdConfig.vipMode) return;
        // Asks for three ads at 600x90, but only the first is used, and nothing is shown if that
        // first entry is null.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list.isEmpty() || list.get(0) == null) {
                    return;
                }
                // The slide interval below is 15 * 1000 = 15000 ms.
                TTNativeExpressAd expressAd = list.get(0);

                // 设置轮播时间
                expressAd.setSlideIntervalTime(15 * 1000);

                // 添加广告回调
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // 渲染成功后将广告 View 放入容器
                        if (containerView != null) {
                            // Clearing the container first keeps a single banner view in it when
                            // rendering succeeds again.
                            containerView.removeAllViews();
                            containerView.addView(view);
                        }
                    }
                });

                // 设置 Dislike 回调
                DislikeInfo dislikeInfo = expressAd.getDislikeInfo();
                // With no filter words there is nothing to list, so no custom dislike dialog is
                // attached before rendering.
                if (dislikeInfo == null
                        || dislikeInfo.getFilterWords() == null
                        || dislikeInfo.getFilterWords().isEmpty()) {
                    expressAd.render();
                    return;
                }
                // The dialog uses the activity field as its context; choosing any reason clears
                // the container, which removes the banner.
                DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                dislikeDialog.setOnDislikeSelectedListener(word -> containerView.removeAllViews());
                expressAd.setDislikeDialog(dislikeDialog);
                expressAd.render();
            }
        });
    }

    /**
     * 展示插屏广告。
     *
     * @param mustLogin 在 vipMode 下为 true 时，改为转到登录或 VIP 页面
     * @param isCancel  传给广告确认弹窗
     */
    public void showInterstitial(boolean mustLogin, boolean isCancel) {
        // Ads disabled or vipMode: no ad dialog
        if (!AdConfig.adsEnabled || AdConfig.vipMode) {
            // With adsEnabled true this branch is reached only in VIP mode. There, mustLogin sends
            // a logged-out user to register and a logged-in user to VipActivity, and no close
            // event is posted. Every other case releases the caller at once.
            if (mustLogin && AdConfig.adsEnabled) {
                // vipMode: login/VIP gate
                if (!UserManager.getInstance().isLogin()) {
                    RegisterActivity.launch(activity, true);
                } else {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
            } else {
                postCloseEvent();
            }
            return;
        }
        // Otherwise a confirm dialog comes first: cancelling releases the gate without an ad,
        // confirming loads the full-screen ad, and isCancel is passed to the helper unchanged.
        GateDialogHelper.show(activity, new GateDialogListener() {

            @Override
            public void onCancel() {
                postCloseEvent();
            }

            @Override
            public void onConfirm() {
                showFullScreenAd();
            }
        }, isCancel);
    }
}
