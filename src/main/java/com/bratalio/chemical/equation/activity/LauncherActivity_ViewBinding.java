/*
 * ButterKnife binding for LauncherActivity. The constructor finds the splash container by id and
 * assigns it to the activity field; unbind clears that field and the binding's own reference.
 */
package com.bratalio.chemical.equation.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratalio.chemical.equation.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind does nothing because target is already null.
    if (target != null) {
      target.mSplashContainer = null;
      target = null;
    }
  }

}
