/*
 * A shared, stateless callback that receives a JavaScript result string and does nothing with it.
 */
package com.bratalio.chemical.equation.activity;

import android.webkit.ValueCallback;

final class CompanyNameCallback<T> implements ValueCallback<String> {

    public static final CompanyNameCallback INSTANCE = new CompanyNameCallback();

    @Override
    public final void onReceiveValue(String it){
    };
}
