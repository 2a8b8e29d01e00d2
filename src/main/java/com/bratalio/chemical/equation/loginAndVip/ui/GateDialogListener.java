package com.bratalio.chemical.equation.loginAndVip.ui;

/**
 * The user's answer to the gate dialog.
 */
public interface GateDialogListener {
    void onCancel();

    void onConfirm();
}
