/*
 * Shows a non-cancelable consent dialog unless the "agreed" flag in the "Privacy" preferences is
 * set. The text is built in a SpannableStringBuilder with two clickable spans that open
 * PrivacyActivity at types 0 and 1. Agree stores the flag, then dismisses and calls
 * onPositiveClick. Disagree only dismisses and calls onNegtiveClick, so the dialog appears again
 * on the next call.
 */
package com.bratalio.chemical.equation.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.activity.PrivacyActivity;

/**
 * First-run consent to the privacy policy and user agreement. The answer "agree" is kept, so the
 * dialog shows until the user agrees once.
 */
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onNegtiveClick();

        void onPositiveClick();
    }

    /**
     * @return false when the user already agreed and no dialog is shown
     */
    public static boolean showPrivacy(final Activity activity, final OnClickBottomListener listener) {
        final SharedPreferences preferences = activity.getSharedPreferences("Privacy", Context.MODE_PRIVATE);
        // Returns early with no dialog and no listener call, so the caller has to carry on by
        // itself when this is false.
        if (preferences.getBoolean("agreed", false)) {
            return false;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_privacy);
        dialog.setCancelable(false);
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name)
                + "！我们非常重视您的个人信息和隐私保护。在使用本应用前，请您仔细阅读");
        appendLink(text, activity, "《隐私政策》", 0);
        text.append("和");
        appendLink(text, activity, "《用户协议》", 1);
        text.append("。点击“同意”即表示您已阅读并同意上述条款。");
        TextView content = dialog.findViewById(R.id.tv_privacy_content);
        content.setText(text);
        // Without LinkMovementMethod the ClickableSpans are drawn but do not respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        dialog.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            preferences.edit().putBoolean("agreed", true).apply();
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.show();
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, final Activity activity, String link, final int type) {
        // The span covers exactly the appended link, from the old length to the new one. For
        // example, starting at length 40, 《隐私政策》 spans 40 to 46. EXCLUSIVE_EXCLUSIVE keeps later
        // text such as 和 from becoming clickable.
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
