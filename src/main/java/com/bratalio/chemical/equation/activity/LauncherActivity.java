/*
 * Splash screen that decides whether ads run, then either shows a splash ad or goes straight to
 * MainActivity. init resets the ad timers, loads user state, and fetches remote config keyed by
 * either the stored app id or a fixed package key. The response sets AdConfig.vipMode,
 * AdConfig.showCount and AdBaseActivity.adIntervalMs. Both fetches retry on error and then call
 * proceedAfterConfig, which forces vipMode when no reward code id is set and calls initAdSdk after
 * 500 ms. With vipMode set, the flow opens MainActivity at once; otherwise it initializes Umeng
 * and the ad SDK and loads a splash ad, and each of its failure and close callbacks calls
 * startMainActivity.
 */
package com.bratalio.chemical.equation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.ad.AdConfig;
import com.bratalio.chemical.equation.ad.AdSdkHelper;
import com.bratalio.chemical.equation.ad.ScreenUtils;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.bratalio.chemical.equation.loginAndVip.model.AdConfigModel;
import com.bratalio.chemical.equation.user.UserConfig;
import com.bratalio.chemical.equation.user.UserManager;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    /**
     * Shared by both config fetches. Because it starts at 1, a chain of failures makes three
     * requests: after the first two failures the count rises to 2 and then 3, and on the third
     * failure 3 > 2 moves on.
     */
    private int retryCount = 1;
    @BindView(R.id.splash_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    /**
     * Finishes the launcher so that back from MainActivity does not return to the splash screen;
     * the finish override removes the transition animation.
     */
    private void startMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches config with the stored app id as key. On success it computes vipMode and the ad
     * interval; on a non-success code or a missing obj, only closeAd decides.
     */
    private void loadAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class).as(RxLife.as(this)).subscribe(new Observer<AdConfigModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel response) {
                if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = response.getObj();
                    if (obj != null) {
                        String status = obj.get("status");
                        // With status "0", vipMode is set only when the entry stored under this
                        // build's channel name equals "1.3", ignoring case.
                        if ("0".equals(status) && "1.3".equalsIgnoreCase(obj.get(LauncherActivity.this.getString(R.string.channel)))) {
                            AdConfig.vipMode = true;
                        } else {
                            String channel = LauncherActivity.this.getString(R.string.channel);
                            // Example: if closeAd is -1, or the channel is neither huawei nor
                            // vivo, the "1.3" channel-entry test decides. A huawei or vivo build
                            // with closeAd 0 gets vipMode false, and with closeAd 1 it gets
                            // vipMode true.
                            AdConfig.vipMode = response.getCloseAd() == -1 || (!"huawei".equals(channel) && !"vivo".equals(channel)) ? "1.3".equalsIgnoreCase(obj.get(LauncherActivity.this.getString(R.string.channel)))
                            : response.getCloseAd() == 1;
                        }
                        // showCount comes from vacation. Status "0" overrides it to 0 with a 120 s
                        // interval; otherwise counts 0, 1 and 2 map to 120 s, 60 s and 30 s. Any
                        // other count leaves adIntervalMs unchanged.
                        AdConfig.showCount = response.getVacation();
                        if ("0".equals(status)) {
                            AdBaseActivity.adIntervalMs = 120000L;
                            AdConfig.showCount = 0;
                        } else if (AdConfig.showCount == 0) {
                            AdBaseActivity.adIntervalMs = 120000L;
                        } else if (AdConfig.showCount == 1) {
                            AdBaseActivity.adIntervalMs = 60000L;
                        } else if (AdConfig.showCount == 2) {
                            AdBaseActivity.adIntervalMs = 30000L;
                        }
                    } else {
                        AdConfig.vipMode = response.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.vipMode = response.getCloseAd() == 1;
                }
                proceedAfterConfig();
            }

            @Override
            public void onError(Throwable throwable) {
                // Gives up after the third failed request and continues with whatever AdConfig
                // already holds.
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount++;
                    loadAdConfig();
                }
            }
        });
    }

    private void initUmengSdk() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Ads disabled means MainActivity opens at once. Otherwise Umeng is fully initialized here,
     * and the ad SDK is initialized only if it has not succeeded earlier. An init failure turns
     * vipMode on, so later ad checks also see ads as off.
     */
    private void initAdSdk() {
        if (!AdConfig.vipMode) {
        initUmengSdk();
        Log.i("广告TAG", "开始初始化");
        if (TTAdSdk.isInitSuccess()) {
            Log.i("广告TAG", "初始化成功1");
            showSplashAd();
        } else {
            AdSdkHelper.initAds(new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    AdConfig.vipMode = true;
                    startMainActivity();
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    showSplashAd();
                }
            });
        }
        } else {
            startMainActivity();
        }
    }

    private void showSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // The express size is given in dp, the image size in pixels.
        int widthPx = ScreenUtils.getScreenWidth(this);
        int heightPx = ScreenUtils.getScreenHeight(this);
        // Width and height in dp for the express size, converted from the same screen pixel values
        // passed to setImageAcceptedSize.
        float width = ScreenUtils.getScreenWidthDp(this);
        float height = ScreenUtils.pxToDp(this, heightPx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getRewardCodeId())
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(widthPx, heightPx)
                .build();
        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                startMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }
                // The container becomes visible only after a successful render, so a failed load
                // never shows an empty frame.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    // Any close type leads to the main screen.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        startMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                startMainActivity();
            }
        }, 3000);
    }

    /**
     * Used on first launch or when no reward id is stored. It queries with the fixed package key
     * and stores the ad ids from the response. It applies the same vipMode rule and interval table
     * as loadAdConfig, but without the status "0" check before the vipMode rule.
     */
    private void loadFallbackConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.bratalio.chemical.equation");
        request.asClass(AdConfigModel.class).as(RxLife.as(this)).subscribe(new Observer<AdConfigModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(AdConfigModel response) {
                if (response.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = response.getObj();
                    if (obj != null) {
                        // The response entries map as follows: appName gives the app id, huawei
                        // the reward code id, vivo the reserved id, xiaomi the full-screen id, and
                        // oppo the banner id.
                        AdConfig.setAppId(obj.get("appName"));
                        AdConfig.setRewardCodeId(obj.get("huawei"));
                        AdConfig.setReserved(obj.get("vivo"));
                        AdConfig.setFullScreenCodeId(obj.get("xiaomi"));
                        AdConfig.setBannerCodeId(obj.get("oppo"));

                        String channel = LauncherActivity.this.getString(R.string.channel);
                        AdConfig.vipMode = response.getCloseAd() == -1 || (!"huawei".equals(channel) && !"vivo".equals(channel)) ? "1.3".equalsIgnoreCase(obj.get(LauncherActivity.this.getString(R.string.channel)))
                                : response.getCloseAd() == 1;

                        AdConfig.showCount = response.getVacation();
                        String status = obj.get("status");
                        if ("0".equals(status)) {
                            AdBaseActivity.adIntervalMs = 120000L;
                            AdConfig.showCount = 0;
                        } else if (AdConfig.showCount == 0) {
                            AdBaseActivity.adIntervalMs = 120000L;
                        } else if (AdConfig.showCount == 1) {
                            AdBaseActivity.adIntervalMs = 60000L;
                        } else if (AdConfig.showCount == 2) {
                            AdBaseActivity.adIntervalMs = 30000L;
                        }
                    } else {
                        AdConfig.vipMode = response.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.vipMode = response.getCloseAd() == 1;
                }
                proceedAfterConfig();
            }

            @Override
            public void onError(Throwable throwable) {
                // Shares retryCount with loadAdConfig, so the three-request limit applies here as
                // well.
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount++;
                    loadFallbackConfig();
                }
            }
        });
    }

    private void proceedAfterConfig() {
        // Without a reward code id no splash slot can be built, so ads are switched off.
        if (TextUtils.isEmpty(AdConfig.getRewardCodeId())) {
            AdConfig.vipMode = true;
        }
        // Posts to the main looper, so initAdSdk and any resulting navigation run on the UI thread
        // half a second later.
        new Handler(getMainLooper()).postDelayed(() -> initAdSdk(), 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // When the intent arrives with FLAG_ACTIVITY_BROUGHT_TO_FRONT, the launcher closes at once
        // instead of rerunning the config and splash flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Zeroing both timestamps lets the interval checks in AdBaseActivity start fresh for this
        // launch.
        AdBaseActivity.lastInterstitialTime = 0;
        AdBaseActivity.lastBannerTime = 0;
        UserConfig.init();
        UserManager.getInstance().init();
        // An app id of "1" or an empty reward id makes the fallback fetch fill the ad ids first.
        if ("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getRewardCodeId())) {
            loadFallbackConfig();
        } else {
            loadAdConfig();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the splash ad views from the container before the activity is destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
