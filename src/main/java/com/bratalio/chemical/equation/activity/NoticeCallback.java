/*
 * A single shared callback instance whose onReceiveValue ignores the string result of a script
 * call.
 */
package com.bratalio.chemical.equation.activity;

import android.webkit.ValueCallback;

final class NoticeCallback<T> implements ValueCallback<String> {

    public static final NoticeCallback INSTANCE = new NoticeCallback();

    @Override
    public final void onReceiveValue(String it) {
    };
}
