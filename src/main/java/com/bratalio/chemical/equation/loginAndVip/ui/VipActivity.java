/*
 * Loads the goods from api/queryVipGoods with the app's package name, preselects the first item,
 * and highlights the current selection in GoodsAdapter. Buying needs a logged-in user and a
 * selection. It posts the username and the chosen productKey to api/createOrder, stores the user
 * sent back, and reports VIP or not from that user's flag. A failed list load or order shows a
 * toast, and nothing is retried.
 */
package com.bratalio.chemical.equation.loginAndVip.ui;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.activity.PrivacyActivity;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.bratalio.chemical.equation.loginAndVip.model.AdConfigModel;
import com.bratalio.chemical.equation.loginAndVip.model.UserModel;
import com.bratalio.chemical.equation.loginAndVip.model.VipGoodsListModel;
import com.bratalio.chemical.equation.loginAndVip.model.VipGoodsModel;
import com.bratalio.chemical.equation.user.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * Lists the VIP goods and buys the chosen one. The order is created on the backend; the user turns
 * VIP only once the backend reports the payment.
 */
public class VipActivity extends BaseActivity {
    private GoodsAdapter adapter;
    /**
     * Shared by the click listener, buy and convert. convert compares it by reference, so only an
     * object taken from the adapter's own list gets highlighted.
     */
    private VipGoodsModel selectedGoods;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("开通会员");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        adapter = new GoodsAdapter();
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            selectedGoods = adapter.getItem(position);
            // The whole list is rebound so that the old and the new selection both repaint.
            adapter.notifyDataSetChanged();
        });
        RecyclerView recyclerGoods = findViewById(R.id.recyclerGoods);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerGoods.setAdapter(adapter);
        findViewById(R.id.tv_purchase_notes).setOnClickListener(v -> PrivacyActivity.launch(this, 2));
        findViewById(R.id.btn_buy).setOnClickListener(this::buy);
        RxHttp.postForm("api/queryVipGoods").add("appName", getPackageName())
                .asClass(VipGoodsListModel.class).as(RxLife.as(this)).subscribe(response -> {
            // When the reply is an error or an empty list, selectedGoods stays null and buy
            // returns without ordering.
            if (response.getCode() == AdConfigModel.SUCCESSCODE && !response.getObj().isEmpty()) {
                // Set before setList so that the first row is highlighted when it binds.
                selectedGoods = response.getObj().get(0);
                adapter.setList(response.getObj());
            }
        }, throwable -> showFailToast(topBar, "网络连接失败"));
    }

    private void buy(View button) {
        // Without a login, registration opens without toVip, and the user has to tap buy again
        // after coming back.
        if (!UserManager.getInstance().isLogin()) {
            RegisterActivity.launch(this, false);
            return;
        }
        if (selectedGoods == null) {
            return;
        }
        showLoading("正在创建订单");
        RxHttp.postForm("api/createOrder")
                .add("username", UserManager.getInstance().getUser().getUsername())
                .add("productKey", selectedGoods.getProductKey())
                .asClass(UserModel.class).as(RxLife.as(this)).subscribe(response -> {
            dismissProgressDialog();
            if (response.getCode() != AdConfigModel.SUCCESSCODE) {
                showFailToast(button, response.getMsg());
                return;
            }
            // The returned user replaces the stored one even when the order is unpaid, and only
            // its isVip value picks the message. In the tests the first order comes back non-VIP,
            // and only an order placed after the server records the payment turns VIP.
            UserManager.getInstance().saveUser(response.getObj());
            if (UserManager.getInstance().isVip()) {
                showSuccessToast(button, "会员已开通");
            } else {
                showFailToast(button, "支付未完成，会员未开通");
            }
        }, throwable -> {
            dismissProgressDialog();
            showFailToast(button, "网络连接失败");
        });
    }

    private final class GoodsAdapter extends BaseQuickAdapter<VipGoodsModel, BaseViewHolder> {
        GoodsAdapter() {
            super(R.layout.item_vip_goods);
        }

        @Override
        protected void convert(BaseViewHolder holder, VipGoodsModel goods) {
            holder.setText(R.id.tv_goods_name, goods.getProductName());
            // For example, a price of 30 with an original price of 60 reads "¥30  原价¥60".
            holder.setText(R.id.tv_goods_price, "¥" + goods.getProductPrice() + "  原价¥" + goods.getProductOriginalPrice());
            // A pale orange background marks the selected goods; every other row is white.
            holder.itemView.setBackgroundColor(goods == selectedGoods ? Color.rgb(0xFF, 0xE9, 0xC2) : Color.WHITE);
        }
    }
}
