/*
 * Posts the username and password as a form to api/register or api/login, depending on the button.
 * On a success code it stores the returned user through UserManager and finishes. launch passes
 * toVip as an intent extra that init reads back; when it is set and the saved user is not VIP,
 * VipActivity starts before this screen closes. Empty fields, error codes and network failures
 * show a toast and leave the screen open.
 */
package com.bratalio.chemical.equation.loginAndVip.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.bratalio.chemical.equation.loginAndVip.model.AdConfigModel;
import com.bratalio.chemical.equation.loginAndVip.model.UserModel;
import com.bratalio.chemical.equation.user.UserManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;
import kotlin.TuplesKt;
import rxhttp.wrapper.param.RxHttp;

/**
 * Registers or logs in with a username and password. Launched with toVip, a user who is not VIP
 * goes on to VipActivity.
 */
public class RegisterActivity extends BaseActivity {
    private boolean toVip;

    public static void launch(Context ctx, boolean toVip) {
        if (ctx != null) {
            // The extra key "toVip" has to match the key init reads, which defaults to false.
            AnkoInternals.internalStartActivity(ctx, RegisterActivity.class, new Pair[]{TuplesKt.to("toVip", toVip)});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("登录/注册");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        toVip = getIntent().getBooleanExtra("toVip", false);
        findViewById(R.id.btn_register).setOnClickListener(v -> submit(v, "api/register"));
        findViewById(R.id.btn_login).setOnClickListener(v -> submit(v, "api/login"));
    }

    private void submit(View button, String path) {
        // Only the username is trimmed, so spaces around a password are sent exactly as typed.
        String username = ((EditText) findViewById(R.id.et_username)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showFailToast(button, "请输入用户名和密码");
            return;
        }
        showLoading("");
        RxHttp.postForm(path).add("username", username).add("password", password)
                .asClass(UserModel.class).as(RxLife.as(this)).subscribe(response -> {
            dismissProgressDialog();
            // A non-success code shows the backend's own message, such as 用户已存在 for a name that is
            // taken, and the screen stays open.
            if (response.getCode() != AdConfigModel.SUCCESSCODE) {
                showFailToast(button, response.getMsg());
                return;
            }
            // The user is stored before the VIP check, because isVip reads the user just saved.
            UserManager.getInstance().saveUser(response.getObj());
            if (toVip && !UserManager.getInstance().isVip()) {
                startActivity(new Intent(this, VipActivity.class));
            }
            finish();
        }, throwable -> {
            dismissProgressDialog();
            showFailToast(button, "网络连接失败");
        });
    }
}
