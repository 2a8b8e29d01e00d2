/*
 * Base activity for the app's screens. onCreate runs a fixed sequence: status bar mode, enter
 * animation, onPreInit, setContentView, ButterKnife binding, then init. Subclasses can therefore
 * use bound views in init but not in onPreInit. It keeps two tip dialogs. One is a loading dialog
 * that stays until dismissProgressDialog. The other is a timed tip that closes itself after 1000
 * ms. Both are cancelled in onDestroy, and EventBus is unregistered there. Activity results with
 * request code 1025 go to onSystemPermissionReturn, and every other code goes to
 * onOtherActivityResult.
 */
package com.bratalio.chemical.equation.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bratalio.chemical.equation.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {
    /**
     * Assigned to this in onCreate, before onPreInit runs. It is null until then.
     */
    protected Context context;
    /**
     * Holds only the most recent loading dialog from showLoading.
     */
    private QMUITipDialog progressDialog;
    /**
     * Holds only the most recent timed tip. Its delayed dismiss acts on whatever this field holds
     * when the timer fires.
     */
    private QMUITipDialog timedDialog;
    /**
     * 布局Id
     */
    protected abstract int getLayoutId();
    /**
     * 是否浅色状态栏
     */
    protected boolean isStatusBarLight(){
        return true;
    }
    /**
     * 初始化实例，在设置布局之前调用
     */
    protected void onPreInit(){

    }
    /**
     * 初始化视图数据
     */
    protected abstract void init();
    /**
     * 其他activity返回
     */
    protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {

    }
    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // EventBus refuses to register the same subscriber twice, so the check makes repeat calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 从系统设置页面回到应用时回调
     */
    protected void onSystemPermissionReturn() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * The tip closes 1000 ms later through the given view's postDelayed. After two quick calls,
     * both timers target the second dialog, and the first one stays open.
     */
    protected void showSuccessToast(final View view, String msg){
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        timedDialog = builder.create();
        timedDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTimedDialog();
            }
        }, 1000);
    }

    protected void showFailToast(final View view, String msg){
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        timedDialog = builder.create();
        timedDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTimedDialog();
            }
        }, 1000);
    }

    /**
     * Each call replaces the tracked dialog. Dismiss the previous one first, or it can no longer
     * be reached through dismissProgressDialog.
     */
    protected void showLoading(String msg){
        progressDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        progressDialog = builder.create();
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void dismissTimedDialog() {
        // The null check covers a timer that fires after onDestroy has cleared the field. The
        // isShowing check skips a dialog that is already closed.
        if (timedDialog != null && timedDialog.isShowing()) {
            timedDialog.dismiss();
        }
    }

    /**
     * 返回键处理，默认关闭页面
     */
    protected void handleBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied in finish itself, so every close gets it, including the
        // back-key path through handleBack.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页面返回
        if (requestCode == 1025) {
            onSystemPermissionReturn();
        } else {
            //回调其他activity
            onOtherActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.isStatusBarLight()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        // The enter animation is set before the layout is inflated.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        onPreInit();

        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks views up in the inflated
        // layout. init runs after this, so bound fields are ready there.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Cancelling and nulling both dialogs means any pending 1000 ms timer finds nothing to
        // dismiss.
        if (timedDialog != null) {
            timedDialog.cancel();
            timedDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
