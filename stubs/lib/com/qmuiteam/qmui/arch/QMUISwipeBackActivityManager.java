// Stand-in for QMUI's arch module (not on Maven Central): swipe-back is not rebuilt, so there is no
// activity stack to keep.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {

    public static void init(Application application) {
    }
}
