/*
 * Color search screen. EquationDatabase.searchColors runs on a new background thread. The result
 * is posted back through the top bar, and it replaces the whole list. On first show, an automatic
 * search runs with the field's current text and no loading dialog. Pressing Enter goes through
 * requireLoginOrVip. A manual search then runs from onGateOpened: it rejects an empty keyword with
 * a tip, and otherwise shows the loading dialog.
 */
package com.bratalio.chemical.equation.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.ad.AdGateBaseFragment;
import com.bratalio.chemical.equation.adapter.SearchDataAdapter;
import com.bratalio.chemical.equation.data.EquationDatabase;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.List;

public final class VulgoFragment extends AdGateBaseFragment {
    private SearchDataAdapter searchAdapter;
    private HashMap viewCache;

    /**
     * manual is true only when the search comes from onGateOpened. It turns on the empty-keyword
     * check and the loading dialog.
     */
    private final void doSearch(final boolean manual) {
        EditText editText = (EditText) getCachedView(ViewIds.etContent);
        final String keyword = editText.getText().toString();
        // The empty-keyword check applies only to manual searches. An automatic search sends an
        // empty keyword to the database.
        if (manual && TextUtils.isEmpty(keyword)) {
            showSuccessToast((QMUITopBarLayout) getCachedView(ViewIds.topBar), "请输入关键词");
            return;
        }
        if (manual) {
            // The loading dialog is shown only for manual searches. dismissLoading still runs for
            // automatic ones too.
            this.showLoading("");
        }
        // 在后台线程查询，结果在主线程显示
        // The top bar is looked up here, on the main thread, so the worker never reads the view
        // cache nor finds the view gone once the screen is left.
        final QMUITopBarLayout topBar = (QMUITopBarLayout) getCachedView(ViewIds.topBar);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the UI thread. The keyword was copied into a final string
                // beforehand, so this thread does not touch the EditText.
                final List<String> results = EquationDatabase.searchColors(keyword);
                // Posting through the top bar delivers the result to the UI thread, where the
                // adapter and dialogs can be changed.
                topBar.post(new Runnable() {
                    public final void run() {
                        dismissLoading(VulgoFragment.this);
                        // The fail tip appears on a null or empty result. The list is still
                        // replaced, so an empty result clears the previous entries.
                        if (results == null || results.size() == 0) {
                            showFailureTip(VulgoFragment.this, topBar, "未搜索到相关内容");
                        }
                        getSearchAdapter(VulgoFragment.this).setList(results);
                    }
                });
            }
        }).start();
    }

    public static final SearchDataAdapter getSearchAdapter(VulgoFragment vulgoFragment) {
        return vulgoFragment.searchAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vulgo;
    }

    @Override
    protected void onFirstShow() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("颜色");
        this.searchAdapter = new SearchDataAdapter();
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerVulgo);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(this.searchAdapter);
        // The automatic first search starts before the Enter listener is attached.
        doSearch(false);
        ((EditText) getCachedView(ViewIds.etContent)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 回车键抬起时触发搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // Enter does not search directly. It asks the gate, and the search runs
                        // from onGateOpened.
                        onEnterPressed(VulgoFragment.this);
                    }
                }
                // Returning false lets the EditText handle the key normally as well.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    protected void onGateOpened() {
        super.onGateOpened();
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).post(new Runnable() {
            public final void run() {
                // Posted so the manual search starts on the UI thread after super.onGateOpened has
                // finished.
                doSearch(true);
            }
        });
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Same lookup as EquationFragment. A null result is searched again on the next call, and the
     * whole cache is emptied in onDestroyView.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    private static final void onEnterPressed(VulgoFragment vulgoFragment) {
        vulgoFragment.requireLoginOrVip();
    }

    /**
     * Dismisses the latest loading dialog, if one has been created. It does nothing when
     * showLoading has never run.
     */
    private static final void dismissLoading(VulgoFragment vulgoFragment) {
        vulgoFragment.dismissProgressDialog();
    }

    private static final void showFailureTip(VulgoFragment vulgoFragment, View view,
            String msg) {
        vulgoFragment.showFailToast(view, msg);
    }
}
