package com.bratalio.chemical.equation.loginAndVip.model;

/**
 * The backend's answer carrying a user: sign-in and orders.
 */
public class UserModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
