/*
 * Shows a QMUI dialog asking the user to watch an ad. Each action dismisses the dialog, then 取消
 * calls onCancel and 观看广告 calls onConfirm.
 */
package com.bratalio.chemical.equation.loginAndVip.ui;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Asks whether to watch an ad before a feature opens.
 */
public class GateDialogHelper {

    /**
     * With cancelable true, back or an outside touch closes the dialog without calling either
     * listener method.
     */
    public static void show(Activity activity, GateDialogListener listener, boolean cancelable) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("观看一段广告即可使用该功能")
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelable)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onCancel();
                })
                .addAction("观看广告", (dialog, index) -> {
                    dialog.dismiss();
                    listener.onConfirm();
                })
                .create()
                .show();
    }
}
