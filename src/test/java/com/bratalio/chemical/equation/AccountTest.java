/*
 * Robolectric tests of the account flows, run against the server inherited from AppTestBase. They
 * cover the mine screen's links and ad-notice switch, registration and login with their error
 * tips, keeping the login across UserManager.init, ordering VIP before and after the server
 * records payment, and the chat for a logged-in user.
 */
package com.bratalio.chemical.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalio.chemical.equation.activity.AboutUsActivity;
import com.bratalio.chemical.equation.activity.MainActivity;
import com.bratalio.chemical.equation.activity.MineActivity;
import com.bratalio.chemical.equation.activity.PrivacyActivity;
import com.bratalio.chemical.equation.ad.AdConfig;
import com.bratalio.chemical.equation.ad.AdSdkHelper;
import com.bratalio.chemical.equation.fragment.HomeFragment;
import com.bratalio.chemical.equation.loginAndVip.ui.RegisterActivity;
import com.bratalio.chemical.equation.loginAndVip.ui.VipActivity;
import com.bratalio.chemical.equation.tinet.ui.OnlineServerActivity;
import com.bratalio.chemical.equation.user.UserConfig;
import com.bratalio.chemical.equation.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTestBase {

    /**
     * setup drives the activity through create, start and resume, so text that onResume sets is
     * already present.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes the next started intent and checks its target class. Each call consumes one intent, so
     * the checks must follow the order of the clicks.
     */
    private static Intent opened(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Opens a new RegisterActivity with the toVip extra, fills both fields and clicks the given
     * button. The reply arrives asynchronously, so callers wait for finishing or for a tip.
     */
    private static RegisterActivity submit(boolean toVip, String username, String password, int button) {
        RegisterActivity activity = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("toVip", toVip));
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    private static void waitForTip(String tip) throws InterruptedException {
        waitUntil(() -> dialogShows(tip));
    }

    @Test
    public void aboutShowsVersionAndCustomerService() {
        // Fills UserConfig.customerServiceQq from resources before the about page is built.
        UserConfig.init();
        MineActivity mine = Robolectric.setupActivity(MineActivity.class);
        mine.findViewById(R.id.tv_about_us).performClick();
        AboutUsActivity about = open(AboutUsActivity.class, opened(mine, AboutUsActivity.class));
        assertEquals("V1.3", ((TextView) about.findViewById(ViewIds.tv_app_version)).getText().toString());
        assertEquals("客服QQ: 10001", ((TextView) about.findViewById(ViewIds.tv_customer_service)).getText().toString());
    }

    @Test
    public void mineOpensItsPagesAndKeepsThePersonalisationSwitch() {
        MineActivity mine = Robolectric.setupActivity(MineActivity.class);
        TextView user = mine.findViewById(R.id.tv_user);
        assertEquals("点击登录", user.getText().toString());
        user.performClick();
        opened(mine, RegisterActivity.class);
        mine.findViewById(R.id.tv_online_service).performClick();
        // With nobody logged in, the online-service row also leads to RegisterActivity.
        opened(mine, RegisterActivity.class);
        mine.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(0, opened(mine, PrivacyActivity.class).getIntExtra("type", -1));
        mine.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(1, opened(mine, PrivacyActivity.class).getIntExtra("type", -1));

        CompoundButton adNotice = mine.findViewById(R.id.sw_ad_notice);
        // The switch starts checked, so the ad-notice setting is on at the start of a fresh test.
        assertTrue(adNotice.isChecked());
        adNotice.performClick();
        assertFalse(AdSdkHelper.isAdNoticeOpen());
        // A new MineActivity reads the stored setting, so the switch stays off after being
        // recreated.
        assertFalse(((CompoundButton) Robolectric.setupActivity(MineActivity.class).findViewById(R.id.sw_ad_notice)).isChecked());
    }

    @Test
    public void newUserRegistersAndStaysLoggedInAcrossARestart() throws Exception {
        RegisterActivity activity = submit(false, "chemist", "secret", R.id.btn_register);
        // Finishing is the success signal, because any failure keeps the activity open.
        waitUntil(activity::isFinishing);
        // Reading the preferences again, as a restart would, still finds the saved user, and that
        // user is not VIP.
        UserManager.getInstance().init();
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(UserManager.getInstance().isVip());
        MineActivity mine = Robolectric.setupActivity(MineActivity.class);
        assertEquals("chemist", ((TextView) mine.findViewById(R.id.tv_user)).getText().toString());
        // Without toVip, no VipActivity starts after registering.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInRefusesEmptyFieldsTakenNamesAndWrongPasswords() throws Exception {
        RegisterActivity empty = submit(false, "chemist", "", R.id.btn_login);
        // An empty password is refused before any request is made, so the tip shows without
        // waiting.
        assertTrue(dialogShows("请输入用户名和密码"));
        assertFalse(empty.isFinishing());
        waitUntil(submit(false, "chemist", "secret", R.id.btn_register)::isFinishing);
        // Registering the same name a second time gets the backend's 用户已存在 message.
        submit(false, "chemist", "other", R.id.btn_register);
        waitForTip("用户已存在");
        RegisterActivity wrong = submit(false, "chemist", "wrong", R.id.btn_login);
        waitForTip("用户名或密码错误");
        assertFalse(wrong.isFinishing());

        UserManager.getInstance().init();
        assertTrue(UserManager.getInstance().isLogin());
        // Logging in with toVip as a non-VIP user starts VipActivity before the screen finishes.
        RegisterActivity toVip = submit(true, "chemist", "secret", R.id.btn_login);
        waitUntil(toVip::isFinishing);
        opened(toVip, VipActivity.class);
    }

    @Test
    public void unpaidOrderKeepsTheGateClosedUntilTheBackendHasThePayment() throws Exception {
        waitUntil(submit(false, "buyer", "secret", R.id.btn_register)::isFinishing);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        RecyclerView goods = vip.findViewById(R.id.recyclerGoods);
        // The goods load asynchronously, and the server offers three of them.
        waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        vip.findViewById(R.id.tv_purchase_notes).performClick();
        assertEquals(2, opened(vip, PrivacyActivity.class).getIntExtra("type", -1));

        // The first order returns an unpaid user, so buy reports 支付未完成 and VIP stays off.
        vip.findViewById(R.id.btn_buy).performClick();
        waitForTip("支付未完成");
        assertFalse(UserManager.getInstance().isVip());

        // After the server marks the buyer as VIP, the next order returns a user whose isVip is 1.
        server.markVip("buyer");
        vip.findViewById(R.id.btn_buy).performClick();
        waitForTip("会员已开通");
        assertTrue(UserManager.getInstance().isVip());

        // With VIP mode on, the periodic shortcut opens at once, because the stored user is now
        // VIP.
        AdConfig.vipMode = true;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        fragment(main, HomeFragment.class).getView().findViewById(ViewIds.btn_periodic).performClick();
        idleFor(10);
        assertEquals("periodic", shadowOf(main).getNextStartedActivity().getStringExtra("Fun"));
    }

    @Test
    public void onlineServiceConnectsTheLoggedInUser() {
        loggedIn(0);
        MineActivity mine = Robolectric.setupActivity(MineActivity.class);
        mine.findViewById(R.id.tv_online_service).performClick();
        OnlineServerActivity chat = open(OnlineServerActivity.class, opened(mine, OnlineServerActivity.class));
        // The chat session is expected to show the logged-in user's name, tester.
        assertTrue(findText(chat.findViewById(R.id.session_container), "tester") != null);
    }
}
