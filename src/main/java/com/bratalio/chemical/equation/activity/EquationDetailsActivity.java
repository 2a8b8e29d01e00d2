/*
 * Detail screen for one equation. Companion.start launches it with an EquationModel stored under
 * the extra key "Model", and init reads that parcelable back. If the extra is present, init titles
 * the top bar with the formula, shows the formula, and fills five text views: condition, steps,
 * phenomenon, uses and notes. Any of those five that is null or empty shows "无" instead. If the
 * extra is missing, the activity finishes without touching any view.
 */
package com.bratalio.chemical.equation.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.ad.AdBaseActivity;
import com.bratalio.chemical.equation.entity.EquationModel;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class EquationDetailsActivity extends AdBaseActivity {
    /**
     * Kotlin-style companion singleton that holds the static start entry point.
     */
    public static final EquationDetailsActivity.Companion Companion = new EquationDetailsActivity.Companion(null);
    /**
     * Maps view ids to views; created lazily by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equation_details;
    }

    /**
     * Returns the cached view for an id, or calls findViewById on a miss and stores it.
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

    @Override
    protected void init() {
        Intent intent = this.getIntent();
        EquationModel model = intent.getParcelableExtra("Model");
        // finish() does not end init; the else branch is what keeps the view code from running on
        // a null model.
        if (model == null) finish();

        else {
            ((QMUITopBarLayout)this._$_findCachedViewById(ViewIds.topBar)).setTitle(model.getFormula());
            ((QMUITopBarLayout)this._$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    EquationDetailsActivity.this.finish();
                }
            });

            // This variable is reused for the remaining TextViews. The cast only checks that
            // tv_formula has that view type.
            TextView textView = (QMUIFontFitTextView)this._$_findCachedViewById(ViewIds.tv_formula);
            textView.setText(model.getFormula());

            textView = (TextView)this._$_findCachedViewById(ViewIds.tv_condittion);
            // Each of the five blocks sets empty when the text is null or has zero length. For
            // example, if getCondittion returns "", empty becomes true and the view shows "无".
            CharSequence text = model.getCondittion();
            boolean empty;
            if (text != null && text.length() != 0) {
                empty = false;
            } else {
                empty = true;
            }

            textView.setText(empty ? "无" : model.getCondittion());
            textView = (TextView)this._$_findCachedViewById(ViewIds.tv_steps);
            text = model.getSteps();
            if (text != null && text.length() != 0) {
                empty = false;
            } else {
                empty = true;
            }

            textView.setText(empty ? "无" : model.getSteps());
            textView = (TextView)this._$_findCachedViewById(ViewIds.tv_phenomenon);
            text = model.getPhenomenon();
            if (text != null && text.length() != 0) {
                empty = false;
            } else {
                empty = true;
            }

            textView.setText(empty ? "无" : model.getPhenomenon());
            textView = (TextView)this._$_findCachedViewById(ViewIds.tv_uses);
            text = model.getUses();
            if (text != null && text.length() != 0) {
                empty = false;
            } else {
                empty = true;
            }

            textView.setText(empty ? "无" : model.getUses());
            textView = (TextView)this._$_findCachedViewById(ViewIds.tv_notes);
            text = model.getNotes();
            if (text != null && text.length() != 0) {
                empty = false;
            } else {
                empty = true;
            }

            textView.setText(empty ? "无" : model.getNotes());
        }
    }

    /**
     * Holds the static start helper, so callers can write
     * EquationDetailsActivity.Companion.start(context, model).
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * A null context means nothing is launched. The "Model" key must match the key read in
         * init, or the screen finishes as soon as it opens.
         */
        public final void start(Context context, EquationModel model) {
            if (context != null) AnkoInternals.internalStartActivity(context, EquationDetailsActivity.class, new Pair[]{TuplesKt.to("Model", model)});
        }
    }
}
