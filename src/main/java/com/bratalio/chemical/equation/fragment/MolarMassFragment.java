/*
 * Shows the molar-mass page from the app's bundled web assets in a ProgressWebView, loaded on
 * first show. It makes v_mask visible once the page finishes loading. Views are found through the
 * same kind of id cache as the other fragments, cleared in onDestroyView.
 */
package com.bratalio.chemical.equation.fragment;

import android.view.View;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.ad.AdGateBaseFragment;
import com.bratalio.chemical.equation.view.ProgressWebView;

import java.util.HashMap;

public final class MolarMassFragment extends AdGateBaseFragment {

    /**
     * View id to View cache, filled on first lookup of each id.
     */
    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_molar_mass;
    }

    @Override
    protected void onFirstShow() {
        ((ProgressWebView) _$_findCachedViewById(ViewIds.web_view)).loadUrl("file:///android_asset/dist/index.html#/molar");
        ((ProgressWebView) _$_findCachedViewById(ViewIds.web_view)).setOnPageFinishedListener(new ProgressWebView.OnPageFinishedListener() {
            @Override
            public final void onPageFinished() {
                // Looked up inside the callback, so it depends on the fragment still having its
                // view when loading finishes; otherwise the lookup returns null.
                View v_mask = _$_findCachedViewById(ViewIds.v_mask);
                v_mask.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed layout so the next view is searched afresh.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns null when getView() is null; otherwise caches each found view by id.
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
