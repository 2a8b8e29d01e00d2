package com.bratalio.chemical.equation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.ad.AdConfig;
import com.bratalio.chemical.equation.data.HttpInitializer;
import com.bratalio.chemical.equation.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app against the backend replacement, with the process-wide state of the app (static
 * fields outlive a test in Robolectric's sandbox) set back to a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void freshStart() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new BackendServer(0);
        HttpInitializer.baseUrl = server.baseUrl();
        AdConfig.vipMode = false;
        AdConfig.setAppId("1");
        AdConfig.setRewardCodeId("");
        AdConfig.setFullScreenCodeId("");
        AdConfig.setBannerCodeId("");
        AdBaseActivity.adIntervalMs = 120000L;
        AdBaseActivity.lastBannerTime = 0;
        AdBaseActivity.lastInterstitialTime = 0;
        AdBaseActivity.pendingAdClass = null;
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserManager.getInstance().init();
    }

    /** Lets the main looper run (answers of the backend arrive on it) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
