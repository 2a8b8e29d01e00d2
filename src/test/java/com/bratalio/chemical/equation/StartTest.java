/*
 * Tests StartActivity's consent dialog without the backend base class. Agreeing starts
 * LauncherActivity, declining closes the activity, and the two links in the dialog text open the
 * policies. The second launch in the first test sees the agreement made earlier in that same test,
 * so the order of its two halves matters.
 */
package com.bratalio.chemical.equation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bratalio.chemical.equation.activity.LauncherActivity;
import com.bratalio.chemical.equation.activity.PrivacyActivity;
import com.bratalio.chemical.equation.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksForConsentThenGoesOnAndLaterStartsSkipIt() {
        StartActivity first = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(first).getNextStartedActivity());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertEquals(LauncherActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Clears the recorded latest dialog, so the null below shows the second launch opened
        // none.
        ShadowDialog.reset();
        StartActivity again = Robolectric.setupActivity(StartActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningClosesAndTheLinksOpenThePolicies() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_privacy_content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        // The first two clickable spans in the content open PrivacyActivity with type 0 and type
        // 1; -1 as the default tells a missing extra apart.
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(content);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(0, policy.getIntExtra("type", -1));
        links[1].onClick(content);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));

        // Declining finishes the activity, starts nothing and dismisses the dialog.
        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }
}
