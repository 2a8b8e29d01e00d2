/*
 * Equation search screen with a text field, a pull layout and a results list. Results come from
 * EquationDatabase page by page, on the calling thread. Pressing Enter in the field restarts at
 * page 0, and pulling at the bottom edge appends the next page. Tapping an item stores it and
 * calls requireLoginOrVip. When onGateOpened runs, the details screen opens for the stored item.
 * View lookups go through an id-keyed cache that is cleared in onDestroyView.
 */
package com.bratalio.chemical.equation.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalio.chemical.equation.R;
import com.bratalio.chemical.equation.ViewIds;
import com.bratalio.chemical.equation.activity.EquationDetailsActivity;
import com.bratalio.chemical.equation.ad.AdGateBaseFragment;
import com.bratalio.chemical.equation.entity.EquationModel;
import com.bratalio.chemical.equation.data.EquationDatabase;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

import com.qmuiteam.qmui.recyclerView.QMUIRVDraggableScrollBar;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

public final class EquationFragment extends AdGateBaseFragment {
    /**
     * Created in onFirstShow and null before that. The static accessor below reads it from the
     * anonymous listeners.
     */
    private EquationAdapter adapter;
    /**
     * This is the page the next loadData() will fetch. 0 means the list is loaded through setList();
     * higher pages go through addData().
     */
    private int pageIndex;
    /**
     * Keeps the tapped item from the click until onGateOpened uses it. It is then cleared so a
     * later gate opening does not open the details screen again.
     */
    private EquationModel selectedModel;
    /**
     * Maps a view id to its View in the current view tree. Clearing it in onDestroyView stops a
     * recreated view tree from being served stale views.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_equation;
    }

    @Override
    protected void onFirstShow() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("方程式");
        ((EditText) getCachedView(ViewIds.etContent)).setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // 回车键抬起时从第一页重新搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        QMUIKeyboardHelper.hideKeyboard((EditText) EquationFragment.this.getCachedView(ViewIds.etContent));
                        // Resetting to 0 makes loadData replace the list through setList instead
                        // of appending to it.
                        pageIndex = 0;
                        reloadData(EquationFragment.this);
                        // The list scrolls to the top only when the new search returned any items.
                        if(EquationFragment.getEquationAdapter(EquationFragment.this).getItemCount() > 0){
                            RecyclerView recyclerView = (RecyclerView) EquationFragment.this.getCachedView(ViewIds.recyclerEquation);
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }
                // Returning false lets the EditText handle the key normally as well.
                return false;
            }
        });

        ((QMUIPullLayout) getCachedView(ViewIds.pullLayout)).setActionListener(new QMUIPullLayout.ActionListener() {
            public final void onActionTriggered(final QMUIPullLayout.PullAction action) {
                // Only the bottom edge loads more. Any other pull edge just finishes its action.
                if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    reloadData(EquationFragment.this);
                }
                ((QMUIPullLayout) getCachedView(ViewIds.pullLayout)).post(new Runnable() {
                    public final void run() {
                        ((QMUIPullLayout) getCachedView(ViewIds.pullLayout))
                                .finishActionRun(action);
                    }
                });
            }
        });
        // A scroll bar with zero margins. Fade-out is turned off, so the bar stays visible.
        QMUIRVDraggableScrollBar decoration = new QMUIRVDraggableScrollBar(0, 0, 0);
        decoration.setEnableScrollBarFadeInOut(false);
        decoration.attachToRecyclerView((RecyclerView) getCachedView(ViewIds.recyclerEquation));
        adapter = new EquationAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // The position is read from the adapter's current data. The details screen opens
                // only after the gate calls onGateOpened.
                selectedModel = EquationFragment.getEquationAdapter(EquationFragment.this).getItem(position);
                requireLoginOrVip();
            }
        });
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.recyclerEquation);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        // The first load fetches page 0 with whatever text the field holds at this point.
        loadData();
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
                if (selectedModel != null) {
                    EquationDetailsActivity.Companion.start(context, selectedModel);
                    selectedModel = null;
                }
            }
        });
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null if the fragment has no view. A null result from findViewById is also stored,
     * but because the lookup tests for null, that id is searched again on the next call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    /**
     * Runs on the calling thread. Shown callers are all UI callbacks. Example: pageIndex 0 fetches
     * page 0 into setList() and becomes 1; the next call sends page 1 to addData() and becomes 2.
     */
    private final void loadData() {
        EditText editText = (EditText) getCachedView(ViewIds.etContent);
        final List<EquationModel> searchFormulas = EquationDatabase.searchFormulas(
                editText.getText().toString(), pageIndex);
        if (pageIndex == 0) {
            adapter.setList(searchFormulas);
        } else {
            // An empty page appends nothing, but pageIndex still advances. The next pull therefore
            // asks for the page after it.
            adapter.addData(searchFormulas);
        }
        pageIndex++;
    }

    private static final class EquationAdapter extends BaseQuickAdapter<EquationModel, BaseViewHolder> {
        public EquationAdapter() {
            super(R.layout.item_equation);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, EquationModel equationModel) {
            baseViewHolder.setText(R.id.tv_item1, equationModel.getFormula());
            CharSequence condittion = equationModel.getCondittion();
            // A null or empty condition is shown as "无".
            baseViewHolder.setText(R.id.tv_item2,
                    (condittion == null || condittion.length() == 0) ? "无" : equationModel.getCondittion());
            baseViewHolder.setText(R.id.tv_item3, equationModel.getPhenomenon());
        }
    }

    /**
     * Static accessors let the anonymous listeners reach the private loadData and the adapter.
     */
    private static final void reloadData(EquationFragment equationFragment) {
        equationFragment.loadData();
    }

    public static final EquationAdapter getEquationAdapter(EquationFragment equationFragment) {
        return equationFragment.adapter;
    }
}
