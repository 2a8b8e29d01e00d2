/*
 * Hosts one feature of a bundled single-page web app. The "Fun" intent extra names a hash route
 * under the local index.html, and an empty or missing name closes the activity at once. The web
 * view reports each page change into currentUrl, and handleBack uses that value to choose between
 * the base back handling and stepping back inside the web view. After loading starts, a banner is
 * requested into the banner container, subject to the base class's rate limit and VIP check.
 */
package com.bratalio.chemical.equation.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.view.ProgressWebView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebFunActivity extends AdBaseActivity {

    /**
     * Route name taken from the intent; it is non-null after init, since a missing extra becomes
     * an empty string.
     */
    private String funName;
    public static final WebFunActivity.Companion Companion = new WebFunActivity.Companion(null);
    private HashMap _$_findViewCache;

    /**
     * Last URL reported by the web view, seeded with the route URL built in init.
     */
    private String currentUrl;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_web_fun;
    }

    @Override
    protected void init() {
           String funExtra = this.getIntent().getStringExtra("Fun");
      if(funExtra == null) {
         funExtra = "";
      }

      this.funName = funExtra;
      // With no route to show, the activity finishes before any view is wired or any page is
      // loaded.
      if(funName.length() == 0) {
         this.finish();
      } else {
         ((QMUIAlphaImageButton)this._$_findCachedViewById(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               onBackPressed();
            }
         });
         this.currentUrl = "file:///android_asset/dist/index.html#/" + this.funName;
         ((ProgressWebView)this._$_findCachedViewById(ViewIds.funWebView)).loadUrl(this.currentUrl);
         ((ProgressWebView)this._$_findCachedViewById(ViewIds.funWebView)).setOnPageChangeListener(new ProgressWebView.OnPageChangeListener() {
            @Override
            public final void onPageChanged(String url) {
               // Only records the new URL; areEqual also treats two nulls as equal without
               // throwing.
               if (!Intrinsics.areEqual(currentUrl, url)) {
                  currentUrl = url;
               }

            }
         });
         this.showBanner((FrameLayout)this._$_findCachedViewById(ViewIds.bannerContainer));
      }
   }

    /**
     * Same lazy id-to-view cache as in PrivacyActivity: a miss calls findViewById and stores the
     * result, even when it is null.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * The suffix match ignores case, so a currentUrl ending in "#/ABC" still counts as the start
     * page for a funName of "abc".
     */
    @Override
    protected void handleBack() {
      // When StringsKt.endsWith(currentUrl, funName, true) returns true the activity handles back itself;
      // otherwise the web view goes back one page.
      if(StringsKt.endsWith(this.currentUrl, this.funName, true)) {
         super.handleBack();
      } else {
         ((ProgressWebView)this._$_findCachedViewById(ViewIds.funWebView)).goBack();
      }

   }

    public static final class Companion {

        public final void launch(Context ctx, String detailsFun) {
            // With a null context the launch is skipped; detailsFun becomes the "Fun" extra that
            // init reads.
            if(ctx != null) {
                AnkoInternals.internalStartActivity(ctx, WebFunActivity.class, new Pair[]{TuplesKt.to("Fun", detailsFun)});
            }

        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
