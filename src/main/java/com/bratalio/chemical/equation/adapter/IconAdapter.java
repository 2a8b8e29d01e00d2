/*
 * A grid or list adapter that shows each Integer item as an image. Every item must be an image
 * resource id, because it is passed straight to setImageResource.
 */
package com.bratalio.chemical.equation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalio.chemical.equation.R;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    public IconAdapter(List<Integer> data){
        super(R.layout.login_item_mine,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item,item);
    }
}
