// Stand-in for the ad SDK (not on Maven Central; ads are not rebuilt): a banner placeholder whose close button opens the dislike dialog set on it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Unlike the SDK, this stub ignores the slide interval and returns one fixed dislike list. Its
 * render reports success at 600 by 90 and a show at once, and never a click. A listener set after
 * render hears nothing.
 */
public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        FilterWord poor = new FilterWord("内容质量差");
        poor.addOption(new FilterWord("内容低俗"));
        poor.addOption(new FilterWord("看不懂"));
        return new DislikeInfo(Arrays.asList(new FilterWord("不感兴趣"), poor, new FilterWord("看过了")));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void render() {
        LinearLayout banner = new LinearLayout(context);
        banner.setBackgroundColor(Color.rgb(0x33, 0x99, 0x66));
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        banner.addView(label, new LinearLayout.LayoutParams(0, 150, 1));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(30, 0, 30, 0);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            }
        });
        banner.addView(close, LinearLayout.LayoutParams.WRAP_CONTENT, 150);
        if (listener != null) {
            listener.onRenderSuccess(banner, 600, 90);
            listener.onAdShow(banner, 1);
        }
    }
}
