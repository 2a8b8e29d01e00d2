/*
 * A WebView that adds a horizontal ProgressBar along its top, enables JavaScript, DOM storage and
 * file access, and installs its own chrome and view clients. The chrome client feeds load progress
 * to the bar. The view client hides the bar when a page finishes and forwards page-finished and
 * history-update events to listeners that can be set at any time afterwards.
 */
package com.bratalio.chemical.equation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView for the bundled pages, with a progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    public interface OnPageChangeListener {
        void onPageChanged(String url);
    }

    private final ProgressBar progressBar;
    private OnPageFinishedListener onPageFinishedListener;
    private OnPageChangeListener onPageChangeListener;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's absolute LayoutParams: full width, 8 px tall, placed at x 0 and y 0.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 8, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // For example, 40 shows the bar at 40 percent, and 100 hides it.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // A caller that replaces either client through setWebViewClient or setWebChromeClient
        // loses the bar updates or these listeners.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // Each listener field is read when its event fires, so a listener set after
                // construction still takes effect; a null listener is skipped.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Hash routes of the bundled pages change the URL without a new page load.
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChanged(url);
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        onPageFinishedListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }
}
