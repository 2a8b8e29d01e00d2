// Stand-in for the ad SDK (not on Maven Central; ads are not rebuilt): a splash placeholder that shows, then closes after a short delay.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Unlike the SDK, which shows the loaded ad and reports clicks, this placeholder reports show on
 * the next frame and close type 1 after one second, never a click.
 */
public class CSJSplashAd {
    private static final long SHOW_MS = 1000;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("广告");
        placeholder.setTextSize(32);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        placeholder.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        placeholder.postDelayed(() -> {
            if (listener != null) {
                listener.onSplashAdClose(this, 1);
            }
        }, SHOW_MS);
    }
}
