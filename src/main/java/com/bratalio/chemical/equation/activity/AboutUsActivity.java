/*
 * About screen. It titles the top bar, wires its back button, and fills three text views with a
 * fixed version label, the customer-service QQ number taken from UserConfig, and a fixed
 * service-hours notice.
 */
package com.bratalio.chemical.equation.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.base.BaseActivity;
import com.bratalio.chemical.equation.user.UserConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    /**
     * Maps view ids to views; created lazily on first lookup.
     */
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * Returns the cached view for an id, or calls findViewById on a miss and stores the result. A
     * null result is stored too, but get then returns null, so that id is looked up again every
     * time.
     */
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View)this._$_findViewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void init() {
        ((QMUITopBarLayout) this._$_findCachedViewById(ViewIds.topBar)).setTitle("关于我们");
        ((QMUITopBarLayout)this._$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View it) {
                // Routes through onBackPressed, so the top-bar button behaves the same as the
                // system back key.
                AboutUsActivity.this.onBackPressed();
            }
        });
        TextView textView = (TextView)this._$_findCachedViewById(ViewIds.tv_app_version);
        // The version label is a literal and does not come from the package info.
        textView.setText("V1.3");
        textView = (TextView)this._$_findCachedViewById(ViewIds.tv_customer_service);
        textView.setText("客服QQ: " + UserConfig.customerServiceQq);
        textView = (TextView)this._$_findCachedViewById(ViewIds.tv_service_des);
        textView.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }
}
