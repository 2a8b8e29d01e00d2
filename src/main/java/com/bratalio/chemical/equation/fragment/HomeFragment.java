/*
 * Home screen of image buttons. btn_mine opens MineActivity at once. The other buttons first store
 * a category string and then call showAdOrProceed, or requireLoginOrVip for periodic. onGateOpened
 * then launches WebFunActivity with that category and clears it. Views are found through a
 * per-fragment id cache, which is emptied when the view is destroyed.
 */
package com.bratalio.chemical.equation.fragment;

import android.view.View;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.activity.MineActivity;
import com.bratalio.chemical.equation.activity.WebFunActivity;
import com.bratalio.chemical.equation.ad.AdGateBaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class HomeFragment extends AdGateBaseFragment {

    /**
     * Maps a view id to its View. It is filled lazily by _$_findCachedViewById and cleared in
     * onDestroyView, so views from a destroyed layout are not handed out again.
     */
    private HashMap _$_findViewCache;

    // Page opened in WebFunActivity once the gate has been passed
    private String category;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onFirstShow() {
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.btn_mine)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AnkoInternals.internalStartActivity(requireActivity(), MineActivity.class, new Pair[0]);
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.btn_metal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Set before the gate call so that onGateOpened finds the category to open.
                category = "metal";
                showAdOrProceed();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.btn_ele)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                category = "ele";
                showAdOrProceed();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.btn_pka)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                category = "pka";
                showAdOrProceed();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.btn_organics)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                category = "organics";
                showAdOrProceed();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.btn_solubility)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                category = "solubility";
                showAdOrProceed();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.btn_periodic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Unlike the other categories, periodic goes through requireLoginOrVip rather than
                // showAdOrProceed.
                category = "periodic";
                requireLoginOrVip();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the cached views belong to a dead layout, so the cache is emptied; the next
        // lookups search the new view.
        _$_clearFindViewByIdCache();
    }

    @Override
    protected void onGateOpened() {
        super.onGateOpened();

        // A null or empty category returns without launching anything, for example when the gate
        // opens with no button tapped since the last launch.
        if (category == null || category.length() == 0) {
            return;
        }

        // Posting defers the launch to the view's message queue. category is read when run
        // executes, not when it is posted.
        _$_findCachedViewById(ViewIds.btn_mine).post(new Runnable() {
            @Override
            public final void run() {
                WebFunActivity.Companion.launch(context, category);
                // Cleared after launching, so a later gate opening with no new tap does not open
                // the same page again.
                category = null;
            }
        });
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * A cache miss searches getView() and stores the result. The method returns null while the
     * fragment has no view. A null findViewById result is stored too, but get then returns null,
     * so the lookup is repeated next time.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }

        return view;
    }
}
