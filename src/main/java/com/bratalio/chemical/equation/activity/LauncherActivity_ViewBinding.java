package com.bratalio.chemical.equation.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.a;

import com.bratalio.chemical.equation.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    // Binds splash_container to mSplashContainer. The field must stay non-private for this
    // assignment to compile.
    target.mSplashContainer = a.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

}
