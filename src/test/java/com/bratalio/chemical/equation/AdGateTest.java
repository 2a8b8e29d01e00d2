/*
 * Robolectric tests of MainActivity's home screen: tab and pager sync, the banner with its
 * interval and VIP-mode rule, the dislike dialog, and the ad gates in front of the shortcut
 * buttons. The metal gate cannot be dismissed and opens the page on either answer. The periodic
 * gate is cancelable, is skipped when ads are disabled, and under VIP mode asks for login and then
 * for VIP.
 */
package com.bratalio.chemical.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bratalio.chemical.equation.activity.MainActivity;
import com.bratalio.chemical.equation.activity.MineActivity;
import com.bratalio.chemical.equation.activity.WebFunActivity;
import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.ad.AdConfig;
import com.bratalio.chemical.equation.ad.DislikeDialog;
import com.bratalio.chemical.equation.fragment.HomeFragment;
import com.bratalio.chemical.equation.loginAndVip.ui.RegisterActivity;
import com.bratalio.chemical.equation.loginAndVip.ui.VipActivity;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdGateTest extends AppTestBase {
    private MainActivity main;

    private MainActivity startMain() {
        // The banner and full-screen code ids are set before MainActivity starts, so its ad
        // requests use them.
        AdConfig.setBannerCodeId("887004");
        AdConfig.setFullScreenCodeId("887003");
        main = Robolectric.setupActivity(MainActivity.class);
        return main;
    }

    private void tap(int buttonId) {
        fragment(main, HomeFragment.class).getView().findViewById(buttonId).performClick();
        idleFor(10);
    }

    private void answerGate(String action) {
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action).performClick();
        idleFor(10);
    }

    /** The web route opened last, or null when the gate is still closed. */
    private String openedRoute() {
        // Each call consumes the next started intent. A started activity other than WebFunActivity
        // fails the class check.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(WebFunActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("Fun");
    }

    @Test
    public void tabsAndPagesMoveTogetherAndTheBannerShows() {
        startMain();
        QMUIViewPager pager = main.findViewById(ViewIds.pager);
        // There are five pages, one per tab. tab4 maps to index 3 because the tabs are numbered
        // from 1.
        assertEquals(5, pager.getAdapter().getCount());
        ((RadioButton) main.findViewById(ViewIds.tab4)).setChecked(true);
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(((RadioButton) main.findViewById(ViewIds.tab2)).isChecked());
        // The first MainActivity of a test shows one banner view in adContainer.
        assertEquals(1, ((ViewGroup) main.findViewById(ViewIds.adContainer)).getChildCount());
    }

    @Test
    public void bannerWaitsForTheIntervalAndNeverShowsInVipMode() {
        startMain();
        // A second start within adIntervalMs of the first banner shows none.
        assertEquals(0, ((ViewGroup) startMain().findViewById(ViewIds.adContainer)).getChildCount());
        // Moving lastBannerTime back by one interval makes the next start show a banner again.
        AdBaseActivity.lastBannerTime -= AdBaseActivity.adIntervalMs;
        assertEquals(1, ((ViewGroup) startMain().findViewById(ViewIds.adContainer)).getChildCount());
        // Reset so that VIP mode alone accounts for the empty container below.
        AdBaseActivity.lastBannerTime = 0;
        AdConfig.vipMode = true;
        assertEquals(0, ((ViewGroup) startMain().findViewById(ViewIds.adContainer)).getChildCount());
    }

    @Test
    public void dislikingTheBannerListsLeafReasonsAndRemovesIt() {
        ViewGroup adContainer = startMain().findViewById(ViewIds.adContainer);
        findText(adContainer, "关闭").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DislikeDialog);
        ListView reasons = dialog.findViewById(R.id.lv_dislike_custom);
        // Four reasons are listed. Choosing item 1, 内容低俗, closes the dialog and removes the
        // banner.
        assertEquals(4, reasons.getAdapter().getCount());
        assertEquals("内容低俗", ((com.bytedance.sdk.openadsdk.FilterWord) reasons.getAdapter().getItem(1)).getName());
        reasons.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(0, adContainer.getChildCount());
    }

    @Test
    public void shortcutsPassTheSoftGateByCancelOrByWatchingTheAd() {
        startMain();
        tap(ViewIds.btn_metal);
        // The metal gate ignores back and outside touches, and no page opens until it is answered.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertNull(openedRoute());
        answerGate("取消");
        // Cancel still opens the page, so this gate lets the user through on either answer.
        assertEquals("metal", openedRoute());

        tap(ViewIds.btn_ele);
        answerGate("观看广告");
        assertEquals("ele", openedRoute());

        // Inside the interval since that ad: no dialog, the page opens at once.
        tap(ViewIds.btn_pka);
        assertEquals("pka", openedRoute());

        tap(ViewIds.btn_mine);
        // The mine shortcut opens MineActivity with no gate.
        assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hardGateAsksForTheAdOrForLoginAndVip() {
        startMain();
        tap(ViewIds.btn_periodic);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        answerGate("观看广告");
        assertEquals("periodic", openedRoute());

        // With ads disabled, the periodic page opens with no dialog.
        AdConfig.adsEnabled = false;
        tap(ViewIds.btn_periodic);
        assertEquals("periodic", openedRoute());
        AdConfig.adsEnabled = true;

        AdConfig.vipMode = true;
        // Under VIP mode, organics opens straight away while periodic asks for an account.
        tap(ViewIds.btn_organics);
        assertEquals("organics", openedRoute());
        tap(ViewIds.btn_periodic);
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After loggedIn(0) the periodic tap leads to VipActivity; after loggedIn(1) the page
        // itself opens.
        loggedIn(0);
        tap(ViewIds.btn_periodic);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        loggedIn(1);
        tap(ViewIds.btn_periodic);
        assertEquals("periodic", openedRoute());
    }
}
