/*
 * Holds the VIP goods reply: a status code compared with AdConfigModel.SUCCESSCODE, a message, and
 * the list of goods.
 */
package com.bratalio.chemical.equation.loginAndVip.model;

import java.util.List;

/**
 * The backend's answer listing the VIP goods.
 */
public class VipGoodsListModel {
    private int code;
    private String msg;
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
