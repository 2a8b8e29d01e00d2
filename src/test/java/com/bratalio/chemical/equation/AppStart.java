/*
 * Walks the launch chain one screen at a time and prints the visible text of each screen. The
 * chain is StartActivity, then the activity it starts once the privacy dialog is agreed to, then
 * whatever that activity starts after its background work. open turns a recorded start Intent into
 * a live activity, and print dumps its view tree. Each step depends on the activity before it
 * having queued its next start.
 */
package com.bratalio.chemical.equation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratalio.chemical.equation.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see README): runs the app from its launcher under Robolectric, with the backend
 * replacement in-process, and prints what each screen shows; agrees to the privacy dialog on the
 * way, so the launch goes on to the main screen.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity start = Robolectric.setupActivity(StartActivity.class);
        System.out.println("== StartActivity, dialog:");
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // getNextStartedActivity takes the Intent off the shadow's queue, and the agree click
        // above is what queued it.
        Activity launcher = open(shadowOf(start).getNextStartedActivity());
        waitUntil(() -> {
            idleFor(100);
            // This peeks rather than gets, so the Intent stays queued for the open call below.
            return shadowOf(launcher).peekNextStartedActivity() != null;
        });
        open(shadowOf(launcher).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Robolectric only records started Intents, so the target is built here by class name with
        // the same Intent, which carries its extras along; a component that is not an Activity
        // fails the cast.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, so only what is on screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
