/*
 * Checks how LauncherActivity applies the remote config: whether VIP mode turns on, which ad ids
 * and ad interval it takes, and that the launch reaches MainActivity even when the server fails.
 * Each test starts from freshStart's defaults and sets the server's answer before building the
 * launcher. launchUntilMain idles the main looper until the launcher has started its next
 * activity.
 */
package com.bratalio.chemical.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.bratalio.chemical.equation.activity.LauncherActivity;
import com.bratalio.chemical.equation.activity.MainActivity;
import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.ad.AdConfig;
import com.bratalio.chemical.equation.data.HttpInitializer;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class LaunchTest extends AppTestBase {
    /**
     * The first test registers its config under this key; the table test keys by the app id it
     * sets instead.
     */
    private static final String PACKAGE = "com.bratalio.chemical.equation";

    private LauncherActivity launchUntilMain() throws InterruptedException {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        waitUntil(() -> {
            idleFor(100);
            return shadowOf(launcher).peekNextStartedActivity() != null;
        });
        // This consumes the Intent, so later peeks on this launcher find nothing.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        return launcher;
    }

    /**
     * Only status and the huawei entry go into obj. For example, config(200, 0, 2, "1", "1.3")
     * gives {"code":200,"closeAd":0,"vacation":2,"obj":{"status":"1","huawei":"1.3"}}.
     */
    private static String config(int code, int closeAd, int vacation, String status, String channelEntry) {
        return "{\"code\":" + code + ",\"closeAd\":" + closeAd + ",\"vacation\":" + vacation + ",\"obj\":{\"status\":\"" + status
                + "\",\"huawei\":\"" + channelEntry + "\"}}";
    }

    @Test
    public void configWithAdsOffGoesStraightToMainInVipMode() throws Exception {
        // closeAd 1 turns VIP mode on. appName becomes the app id, and the huawei, xiaomi and oppo
        // entries become the reward, full-screen and banner ids. vacation 0 leaves the 120000 ms
        // interval from freshStart.
        server.setConfig(PACKAGE, "{\"code\":200,\"closeAd\":1,\"vacation\":0,\"obj\":{\"status\":\"1\",\"appName\":\"5001001\","
                + "\"huawei\":\"887001\",\"xiaomi\":\"887003\",\"oppo\":\"887004\"}}");
        launchUntilMain();
        assertTrue(AdConfig.vipMode);
        assertEquals("5001001", AdConfig.getAppId());
        assertEquals("887001", AdConfig.getRewardCodeId());
        assertEquals("887003", AdConfig.getFullScreenCodeId());
        assertEquals("887004", AdConfig.getBannerCodeId());
        assertEquals(120000L, AdBaseActivity.adIntervalMs);
    }

    @Test
    public void configWithAdsOnShowsTheSplashAdThenMain() throws Exception {
        // No config is registered before this launch, so ads stay on and the splash container gets
        // filled.
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        waitUntil(() -> {
            idleFor(100);
            return splash.getChildCount() > 0;
        });
        assertFalse(AdConfig.vipMode);
        assertTrue(TTAdSdk.isInitSuccess());
        // Umeng's full init finds its asms library: no failure toast.
        waitUntil(() -> UMConfigure.isInit);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(60000L, AdBaseActivity.adIntervalMs);
        // Nothing is started while the splash shows; one more second of looper time moves the
        // launcher on to MainActivity.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appIdRequestAppliesTheStatusChannelAndCloseAdRules() throws Exception {
        // {code, closeAd, vacation, status, channel entry, expected vipMode, expected interval}
        Object[][] cases = {
                {200, 0, 2, "0", "1.3", true, 120000L},   // status 0 with the channel at 1.3: ads off, interval forced
                {200, 0, 2, "1", "1.3", false, 30000L},   // huawei channel: closeAd decides
                {200, 1, 1, "1", "1.0", true, 60000L},
                {200, -1, 0, "1", "1.3", true, 120000L},  // closeAd -1: the channel entry decides
                {200, -1, 5, "1", "1.0", false, 12345L},  // other vacation counts keep the interval
                {500, 1, 2, "1", "1.0", true, 12345L},    // not 200: closeAd alone
        };
        for (Object[] c : cases) {
            // Calling freshStart per row gives each case a new server and default state.
            freshStart();
            AdConfig.setAppId("5001001");
            AdConfig.setRewardCodeId("887001");
            // VIP mode starts opposite to the expected value and the interval starts at 12345, so
            // the wait cannot pass on leftovers. A row expecting 12345 then shows the interval was
            // kept; for example, {200, -1, 5, "1", "1.0", false, 12345L} must leave ads on and the
            // interval untouched.
            AdConfig.vipMode = !(boolean) c[5];
            AdBaseActivity.adIntervalMs = 12345L;
            server.setConfig("5001001", config((int) c[0], (int) c[1], (int) c[2], (String) c[3], (String) c[4]));
            Robolectric.setupActivity(LauncherActivity.class);
            // Waits for both values together; a row that never gets there fails with a timeout
            // before the labelled asserts run.
            waitUntil(() -> AdBaseActivity.adIntervalMs == (long) c[6] && AdConfig.vipMode == (boolean) c[5]);
            assertEquals(java.util.Arrays.toString(c), c[5], AdConfig.vipMode);
            assertEquals(java.util.Arrays.toString(c), c[6], AdBaseActivity.adIntervalMs);
        }
    }

    @Test
    public void serverErrorsAreTriedThreeTimesThenTheLaunchGoesOn() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back for baseUrl below.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        HttpInitializer.baseUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
        try {
            launchUntilMain();
        } finally {
            // The server is stopped in finally, so its port is freed even when the launch times
            // out.
            failing.stop(0);
        }
        // Exactly three requests reach the server before the launcher gives up and still starts
        // MainActivity.
        assertEquals(3, requests.get());
        // No reward code id came: no ad is asked for.
        assertTrue(AdConfig.vipMode);
    }
}
