package com.bratalio.chemical.equation.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.adapter.SearchDataAdapter;
import com.bratalio.chemical.equation.ad.AdGateBaseFragment;
import com.bratalio.chemical.equation.data.EquationDatabase;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;

/**
 * Searches common names. A list loads on first show, and the Enter key runs a user search once the
 * gate opens.
 */
public final class VulgoFragment2 extends AdGateBaseFragment {

    private SearchDataAdapter mAdapter;

    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vulgo;
    }

    @Override
    protected void onFirstShow() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setTitle("俗称");

        mAdapter = new SearchDataAdapter();
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerVulgo);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);

        // This initial load is not user-triggered, so an empty keyword still runs a search and no
        // loading dialog appears.
        searchKeyword(false);

        ((EditText) _$_findCachedViewById(ViewIds.etContent)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                // Each press triggers once, on release. Returning false lets the EditText still
                // handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        requireLoginOrVip();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    protected void onGateOpened() {
        // The search is posted so it starts on the UI thread after the gate callback returns.
        super.onGateOpened();
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).post(new Runnable() {
            @Override
            public final void run() {
                searchKeyword(true);
            }
        });
    }

    /**
     * @param userTriggered 是否是用户手动触发
     */
    private final void searchKeyword(final boolean userTriggered) {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.etContent);
        final String keyword = editText.getText().toString();

        // Only a user search rejects an empty keyword, with a toast and no search.
        if (userTriggered && TextUtils.isEmpty(keyword)) {
            showSuccessToast((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar), "请输入关键词");
            return;
        }

        if (userTriggered) {
            // The loading dialog appears only for user searches.
            showLoading("");
        }

        // Runs the search on a background thread
        ThreadsKt.thread(true, false, null, null, -1, new SearchTask(keyword));
    }

    /**
     * Holds the keyword read when the search started, so later edits to the field do not change
     * this search, and the top bar looked up then, on the main thread, so the worker never reads
     * the view cache nor finds the view gone once the screen is left.
     */
    private final class SearchTask extends Lambda<Unit> implements Function0<Unit> {
        private final String keyword;
        private final QMUITopBarLayout topBar;

        SearchTask(String keyword) {
            super(0);
            this.keyword = keyword;
            this.topBar = (QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar);
        }

        public final void search() {
            // This runs off the UI thread. Results are handed back through topBar.post so the
            // views are touched on the UI thread.
            final List result = EquationDatabase.searchPopular(keyword);
            topBar.post(new Runnable() {
                @Override
                public final void run() {
                    // This is called even for the initial load, where no dialog was shown.
                    dismissProgressDialog();
                    // A null or empty result shows a tip but is still passed to the adapter, so
                    // the earlier list is replaced.
                    if (result == null || result.size() == 0) {
                        showFailToast(topBar, "未搜索到相关内容");
                    }
                    mAdapter.setList(result);
                }
            });
        }

        @Override
        public Unit invoke() {
            search();
            return Unit.INSTANCE;
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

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
