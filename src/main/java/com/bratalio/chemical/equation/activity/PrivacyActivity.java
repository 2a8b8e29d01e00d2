/*
 * Shows one of three bundled HTML pages in a progress web view, chosen by the integer "type"
 * extra. Type 0 is the privacy policy, 2 is the purchase notice, and any other value is the user
 * agreement. A page-finished listener is set before the page loads. When the page finishes, it
 * calls page-defined JavaScript functions to fill in the company name, the app name and, for some
 * cases, extra paragraphs, and it sends every result to a no-op callback. Views are reached
 * through a lazily created map from view id to view.
 */
package com.bratalio.chemical.equation.activity;

import android.content.Context;
import android.view.View;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.ad.AdSdkHelper;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.bratalio.chemical.equation.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrivacyActivity extends BaseActivity {

    /**
     * Holds the static launch helper; the constructor that takes the marker only delegates to the
     * private one.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Created on the first call to _$_findCachedViewById and null until then.
     */
    private HashMap _$_findViewCache;

    /**
     * Static entry point that forwards to the companion, which ignores a null context.
     */
    public static final void launch(Context ctx, int type) {
        companion.launch(ctx, type);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout)_$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // Read once and captured by the page-finished listener below; a missing extra gives 0,
        // which shows the privacy policy.
        final int type = getIntent().getIntExtra("type", 0);
        ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).setOnPageFinishedListener(new ProgressWebView.OnPageFinishedListener() {
            // Runs after a page load finishes and depends on the loaded HTML defining setCompany,
            // textModify and, where they are called, setVipContent and setNotice.
            @Override
            public final void onPageFinished() {
                ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", CompanyNameCallback.INSTANCE);

                ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", AppNameCallback.INSTANCE);

                // Only the purchase-notice page, type 2, gets the VIP content text injected.
                if (type == 2) {
                    ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).evaluateJavascript("setVipContent('化学方程式，化学知识大全，元素周期表，无广告打扰')", VipContentCallback.INSTANCE);
                }

                // The extra notice paragraph is injected only when
                // AdSdkHelper.isAdNoticeOpen() is true.
                Boolean noticeState = AdSdkHelper.isAdNoticeOpen();
                if (noticeState) {
                    ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).evaluateJavascript("setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')", NoticeCallback.INSTANCE);
                }

            }
        });
        // Label order does not matter in a Java switch, so 2 still reaches its own case even
        // though default is listed first; type 1 or 5, for example, shows the user agreement.
        switch(type) {
            case 0:
                ((QMUITopBarLayout)_$_findCachedViewById(ViewIds.topBar)).setTitle("隐私政策");
                ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).loadUrl("file:///android_asset/privacy_policy.html");
                break;
            default:
                ((QMUITopBarLayout)_$_findCachedViewById(ViewIds.topBar)).setTitle("用户协议");
                ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).loadUrl("file:///android_asset/user_agreement.html");
                break;
            case 2:
                ((QMUITopBarLayout)_$_findCachedViewById(ViewIds.topBar)).setTitle("购买须知");
                ((ProgressWebView)_$_findCachedViewById(ViewIds.privacyWebView)).loadUrl("file:///android_asset/vip.html");
                break;
        }
    }

    /**
     * Calls findViewById only on a cache miss. A null result is stored too, and because get then
     * returns null, an id with no view is looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null){
            this._$_findViewCache = new HashMap<Integer,View>();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {

        public final void launch(Context ctx, int type) {
            // With a null context the launch is skipped without error.
            if (ctx == null) {
                return;
            }
            // Passes type as the "type" intent extra that init reads back.
            AnkoInternals.internalStartActivity(ctx, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }
        private Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
