/*
 * Builds the "mine" screen: a top bar with back, a user row, a switch bound to AdSdkHelper's
 * ad-notice setting, and rows for online chat, about-us and the two legal pages shown through
 * PrivacyActivity. The user row's label is read from UserManager in onResume, which runs on the
 * first start as well as on every return.
 */
package com.bratalio.chemical.equation.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ad.AdSdkHelper;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.bratalio.chemical.equation.loginAndVip.ui.RegisterActivity;
import com.bratalio.chemical.equation.online.OnlineChat;
import com.bratalio.chemical.equation.user.UserManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 我的：登录、个性化推荐开关、在线客服、关于我们、隐私政策和用户协议
 */
public final class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // A logged-in user's tap does nothing; RegisterActivity opens without toVip, so a
        // successful login just comes back here.
        findViewById(R.id.tv_user).setOnClickListener(v -> {
            if (!UserManager.getInstance().isLogin()) {
                RegisterActivity.launch(this, false);
            }
        });
        CompoundButton adNotice = findViewById(R.id.sw_ad_notice);
        adNotice.setChecked(AdSdkHelper.isAdNoticeOpen());
        adNotice.setOnCheckedChangeListener((button, isChecked) -> AdSdkHelper.setAdNoticeOpen(isChecked));
        findViewById(R.id.tv_online_service).setOnClickListener(v -> OnlineChat.startOnlineChat(this));
        findViewById(R.id.tv_about_us).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
        // PrivacyActivity chooses the page by type: 0 here, 1 for the agreement below, and 2 for
        // VipActivity's purchase notes.
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> PrivacyActivity.launch(this, 0));
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> PrivacyActivity.launch(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from RegisterActivity shows the new user.
        ((TextView) findViewById(R.id.tv_user)).setText(UserManager.getInstance().isLogin()
                ? UserManager.getInstance().getUser().getUsername() : "点击登录");
    }
}
