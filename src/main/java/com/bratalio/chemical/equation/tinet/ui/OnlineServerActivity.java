/*
 * Hosts the online customer-service chat: a top bar with back, and the tinet SDK's SessionFragment
 * placed into session_container.
 */
package com.bratalio.chemical.equation.tinet.ui;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tinet.oskit.fragment.SessionFragment;

/**
 * 在线客服：顶栏和客服SDK的会话页
 */
public class OnlineServerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_server;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("在线客服");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // replace, rather than add, leaves at most one session fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.session_container, new SessionFragment()).commit();
    }
}
