package com.bratalio.chemical.equation.activity;

import android.webkit.ValueCallback;

 /**
  * Receives the setVipContent script result, which is ignored.
  */
 final class VipContentCallback<T> implements ValueCallback<String> {

    public static final VipContentCallback INSTANCE = new VipContentCallback();

    @Override
    public final void onReceiveValue(String it) {
    };
}
