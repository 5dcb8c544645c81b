/*
 * Draws the second-level rows of the tips list, registered for node view type 2, showing the
 * content of each TipsListBean as text.
 */
package com.sollario.doctor.home.adapter;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.TipsListBean;

import org.jetbrains.annotations.NotNull;

public class TipLevel2Provider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tips_level;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // Nodes routed here by view type 2 are cast to TipsListBean; a node of any other type
        // throws ClassCastException.
        TipsListBean item = (TipsListBean) baseNode;
        baseViewHolder.setText(R.id.tv_tips_name, item.getContent());
    }
}
