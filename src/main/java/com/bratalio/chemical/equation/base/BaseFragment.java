/*
 * Fragment base with the same dialog and EventBus handling as BaseActivity. Dialogs are built on
 * the hosting activity, so the show methods need the fragment to be attached. firstLoad belongs to
 * the fragment instance. If the view is destroyed and created again, initViews and the ButterKnife
 * binding run again, but onFirstShow does not. Activity results with request code 1025 go to
 * onPermissionBack, and other codes are ignored here.
 */
package com.bratalio.chemical.equation.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment counterpart of BaseActivity. onCreateView() builds and binds the view; onViewCreated() triggers onFirstShow()
 * once.
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.QMUIFragment {
    protected Context context;
    protected FragmentActivity activity;
    private boolean firstLoad = true;
    private QMUITipDialog progressDialog;
    private QMUITipDialog timedDialog;

    @Override
    protected View onCreateView() {
        this.activity = getActivity();
        this.context = getContext();
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(this.activity).inflate(getLayoutId(), null);

        // Views are bound before initViews, so initViews can use them.
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // The flag is cleared only after onFirstShow returns. If onFirstShow throws, it will be
        // tried again the next time the view is created.
        if (this.firstLoad) {
            onFirstShow();
            this.firstLoad = false;
        }
    }

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId();
    /**
     * 初始化视图
     */
    protected void initViews() {

    }
    /**
     * 首次显示
     */
    protected void onFirstShow() {

    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * 从系统设置页面回到应用时回调
     */
    protected void onPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    protected void showSuccessToast(final View view, String msg){
        // getActivity() is null when the fragment is detached, so call this only while attached.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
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
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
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

    protected void showLoading(String msg){
        progressDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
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
        if (timedDialog != null && timedDialog.isShowing()) {
            timedDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页面返回
        if (requestCode == 1025) {
            onPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both dialogs are cancelled and nulled after super.onDestroy. This lets any pending 1000
        // ms dismiss timer find null and do nothing.
        super.onDestroy();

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
