/*
 * freshStart runs before every test and can be called again inside one to reset state between
 * table rows. The static helpers drive the main looper, search view trees and dialogs by text,
 * pick fragments out of MainActivity and store a test user through UserManager.
 */
package com.bratalio.chemical.equation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratalio.chemical.equation.activity.MainActivity;

import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.ad.AdConfig;
import com.bratalio.chemical.equation.data.HttpInitializer;
import com.bratalio.chemical.equation.loginAndVip.model.User;
import com.bratalio.chemical.equation.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app against the backend replacement, with the process-wide state of the app (static
 * fields outlive a test in Robolectric's sandbox) set back to a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * JUnit makes a new instance per test, so this is null on a test's first freshStart and set
     * only when that test calls freshStart again.
     */
    protected BackendServer server;

    @Before
    public void freshStart() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new BackendServer(0);
        // The URL is read back from the server, so the app's HTTP layer talks to wherever this
        // instance serves.
        HttpInitializer.baseUrl = server.baseUrl();
        // These are the defaults for a launch with ads on and VIP mode off; a test that expects
        // remote ids must get them from the config the server returns.
        AdConfig.vipMode = false;
        AdConfig.adsEnabled = true;
        AdConfig.setAppId("1");
        AdConfig.setRewardCodeId("");
        AdConfig.setFullScreenCodeId("");
        AdConfig.setBannerCodeId("");
        // The zeroed timestamps and the 120000 ms interval keep ad timing from leaking from one
        // test into the next.
        AdBaseActivity.adIntervalMs = 120000L;
        AdBaseActivity.lastBannerTime = 0;
        AdBaseActivity.lastInterstitialTime = 0;
        AdBaseActivity.pendingAdClass = null;
        // EventBus.getDefault creates its static default instance lazily, so clearing the field
        // drops subscribers left by earlier tests and the next call builds a fresh bus.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        UserManager.getInstance().init();
    }

    /** Lets the main looper run (answers of the backend arrive on it) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds, about five seconds in all; each round sleeps 10 ms of real time
        // so server and worker threads can progress, then idles the looper to run what they
        // posted. A condition that is already true returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The first TextView under root whose text contains the given text, or null. */
    protected static TextView findText(View root, String text) {
        // Matches by substring, depth first, checking the root before its children; hidden views
        // match too.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static boolean dialogShows(String text) {
        // Only the most recent dialog counts, and only while it is showing; if no dialog was ever
        // shown, the result is false.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    protected static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // isInstance also accepts subclasses, and the first match wins; if none is attached,
            // the test fails with the class name.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    /** vipMode with a logged-in user, VIP or not: the hard gate opens or sends to VipActivity. */
    protected static void loggedIn(int isVip) {
        AdConfig.vipMode = true;
        User user = new User();
        user.setUsername("tester");
        user.setLoginType("1");
        user.setIsVip(isVip);
        UserManager.getInstance().saveUser(user);
    }

    protected static String nextStarted(Activity activity) {
        // This peeks, so the Intent stays queued for a later getNextStartedActivity; the result is
        // null when nothing was started.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static void idleFor(long ms) {
        // Advances the looper's clock by ms and runs the tasks due in that span, with no real
        // waiting, unlike waitUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
