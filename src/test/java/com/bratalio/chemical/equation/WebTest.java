/*
 * Tests screens built on a WebView: the molar-mass page in MainActivity, WebFunActivity with its
 * route and back handling, and PrivacyActivity's policy pages. Robolectric's ShadowWebView records
 * loads and JavaScript calls without rendering anything. So finishLoading fires the page-finished
 * callback by hand, and the tests then read the last loaded URL and the last evaluated script.
 */
package com.bratalio.chemical.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bratalio.chemical.equation.activity.MainActivity;
import com.bratalio.chemical.equation.activity.PrivacyActivity;
import com.bratalio.chemical.equation.activity.WebFunActivity;
import com.bratalio.chemical.equation.ad.AdConfig;
import com.bratalio.chemical.equation.ad.AdSdkHelper;
import com.bratalio.chemical.equation.fragment.MolarMassFragment;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends AppTestBase {

    private static ShadowWebView finishLoading(WebView webView) {
        ShadowWebView shadow = shadowOf(webView);
        // This needs a WebViewClient set by the screen; the shadow is returned for checks on the
        // evaluated JavaScript.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        return shadow;
    }

    @Test
    public void molarMassPageLoadsTheMolarRoute() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View page = fragment(main, MolarMassFragment.class).getView();
        WebView webView = page.findViewById(ViewIds.web_view);
        // The fragment loads the bundled page at the /molar hash route, with JavaScript enabled.
        assertEquals("file:///android_asset/dist/index.html#/molar", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The mask stays hidden until the page has finished loading, and shows after.
        assertEquals(View.GONE, page.findViewById(ViewIds.v_mask).getVisibility());
        finishLoading(webView);
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.v_mask).getVisibility());
    }

    @Test
    public void webTableOpensItsRouteAndBackLeavesOnlyFromTheRoute() {
        AdConfig.vipMode = true;
        WebFunActivity activity = Robolectric.buildActivity(WebFunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebFunActivity.class).putExtra("Fun", "pka")).setup().get();
        WebView webView = activity.findViewById(ViewIds.funWebView);
        String route = "file:///android_asset/dist/index.html#/pka";
        assertEquals(route, shadowOf(webView).getLastLoadedUrl());

        // With the history on another route and canGoBack set, back steps the WebView back once
        // and keeps the activity open.
        shadowOf(webView).setCanGoBack(true);
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "file:///android_asset/dist/index.html#/molar", false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // Once the history is back on the start route, the back button finishes the activity.
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, route, false);
        activity.findViewById(ViewIds.backButton).performClick();
        assertTrue(activity.isFinishing());

        // Without the "Fun" extra, the activity finishes during setup.
        assertTrue(Robolectric.setupActivity(WebFunActivity.class).isFinishing());
    }

    private static ShadowWebView openPolicy(int type, boolean notice, String title, String page) {
        // The flag is set before the activity is built, because it decides which script the page
        // gets once it has loaded.
        AdSdkHelper.setAdNoticeOpen(notice);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type)).setup().get();
        assertEquals(title, ((QMUITopBarLayout) activity.findViewById(ViewIds.topBar)).getTopBar().getTitle());
        WebView webView = activity.findViewById(ViewIds.privacyWebView);
        assertEquals("file:///android_asset/" + page, shadowOf(webView).getLastLoadedUrl());
        return finishLoading(webView);
    }

    @Test
    public void policyPagesFollowTheTypeAndGetTheirTextAfterLoading() {
        // Types 0, 1 and 2 pick the privacy, agreement and purchase pages. With the notice flag
        // on, a setNotice call is evaluated; type 2 with the flag off gets setVipContent instead.
        ShadowWebView privacy = openPolicy(0, false, "隐私政策", "privacy_policy.html");
        assertEquals("textModify('化学方程式')", privacy.getLastEvaluatedJavascript());
        ShadowWebView agreement = openPolicy(1, true, "用户协议", "user_agreement.html");
        assertTrue(agreement.getLastEvaluatedJavascript().startsWith("setNotice('3.若您不想接受个性化广告服务"));
        ShadowWebView purchase = openPolicy(2, false, "购买须知", "vip.html");
        assertEquals("setVipContent('化学方程式，化学知识大全，元素周期表，无广告打扰')", purchase.getLastEvaluatedJavascript());
        assertTrue(openPolicy(2, true, "购买须知", "vip.html").getLastEvaluatedJavascript().startsWith("setNotice("));
    }
}
