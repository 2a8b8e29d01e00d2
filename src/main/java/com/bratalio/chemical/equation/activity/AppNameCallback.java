/*
 * A shared, stateless callback whose onReceiveValue does nothing with the JavaScript result it is
 * given.
 */
package com.bratalio.chemical.equation.activity;

import android.webkit.ValueCallback;

final class AppNameCallback<T> implements ValueCallback<String> {

    public static final AppNameCallback INSTANCE = new AppNameCallback();

    @Override
    public final void onReceiveValue(String it) {
    };
}
