/*
 * Binds a first-level node of a node-tree list. It shows the node's title, colours it by whether
 * the node is expanded, and opens or closes the node when it is tapped. View type 1 links this
 * provider to nodes the adapter reports as type 1, and the cast in convert relies on that link.
 */
package com.sollario.doctor.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.PreRegistLv1;

import org.jetbrains.annotations.NotNull;

public class Level1Provider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pre_lv1;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode data) {
        PreRegistLv1 entity = (PreRegistLv1) data;
        holder.setText(R.id.tv_pre_lv1, entity.getTitle());
        // Both branches set a colour because holders are recycled. Without the else, a collapsed
        // row could keep the expanded colour of an earlier row.
        if (entity.isExpanded()) {
            holder.setTextColor(R.id.tv_pre_lv1, getContext().getResources().getColor(R.color.c_19a3ae));
        } else {
            holder.setTextColor(R.id.tv_pre_lv1, getContext().getResources().getColor(R.color.c_101010));
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder holder, @NotNull View view, BaseNode data, int position) {
        // Asks the owning adapter to open or close the children of the node at this adapter
        // position.
        getAdapter().expandOrCollapse(position);
    }
}
