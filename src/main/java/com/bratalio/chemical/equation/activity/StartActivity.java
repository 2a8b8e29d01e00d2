/*
 * Entry screen that gates the app on privacy consent. init passes a listener to
 * PrivacyDialog.showPrivacy, and if that call returns false the launcher starts at once. Otherwise
 * the listener's buttons decide: the negative button finishes this screen, and the positive button
 * proceeds. Proceeding reports consent through UMConfigure, opens LauncherActivity and finishes
 * this activity.
 */
package com.bratalio.chemical.equation.activity;

import com.bratalio.chemical.equation.App;
import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.bratalio.chemical.equation.view.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

public final class StartActivity extends BaseActivity {

    /**
     * Static bridge that lets the anonymous listener reach the private startLauncher.
     */
    public static final void proceedToApp(StartActivity activity) {
        activity.startLauncher();
    }

    private final void startLauncher() {
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true);
        AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[0]);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_start;
    }

    @Override
    protected void init() {
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {

            @Override
            public void onNegtiveClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                proceedToApp(StartActivity.this);
            }
        })) {
            startLauncher();
        }

    }


}
