/*
 * Shows each string in tv_item. It starts with no data, and callers such as VulgoFragment fill it
 * later through setList.
 */
package com.bratalio.chemical.equation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalio.chemical.equation.R;

public final class SearchDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchDataAdapter() {
        super(R.layout.item_search_data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_item, s);
    }
}
