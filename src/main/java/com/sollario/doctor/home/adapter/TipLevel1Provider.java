/*
 * Draws and handles taps on the first-level rows of an expandable tips list, registered for node
 * view type 1. Each row shows a TipsLevelItem title and an arrow that reflects whether the row is
 * expanded; the arrow is hidden when the item has no content. Taps expand or collapse the row
 * through the node adapter. The owning adapter must be a TipsExpandableItemAdapter, whose
 * clickPosition picks the row that gets a flash animation.
 */
package com.sollario.doctor.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.TipsLevelItem;

import org.jetbrains.annotations.NotNull;

public class TipLevel1Provider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tips;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        // Assumes every node of view type 1 is a TipsLevelItem; any other node here throws
        // ClassCastException.
        TipsLevelItem item =  (TipsLevelItem) baseNode;
        baseViewHolder.setText(R.id.tv_tips_name, item.getTitle());
        String str = item.getContent();
        ImageView imageView = baseViewHolder.getView(R.id.img_arrow);
        if (item.isExpanded()) {
            imageView.setImageResource(R.mipmap.arrow_b);
        }else{
            imageView.setImageResource(R.mipmap.arrow_r);
        }
        if (TextUtils.isEmpty(str)) {
            baseViewHolder.getView(R.id.img_arrow).setVisibility(View.GONE);
        }else{
            baseViewHolder.getView(R.id.img_arrow).setVisibility(View.VISIBLE);
        }
        // Flashes only the row whose absolute adapter position equals the adapter's clickPosition.
        // The cast throws if the provider is attached to a different adapter type.
        if (baseViewHolder.getAbsoluteAdapterPosition() == ((TipsExpandableItemAdapter) getAdapter()).clickPosition){
            ((TipsExpandableItemAdapter) getAdapter()).startFlashAnimation(baseViewHolder.itemView);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        TipsLevelItem item = (TipsLevelItem) data;
        // Rows without content have no arrow and ignore taps. Any other row collapses if it is
        // open; otherwise it expands and the other open rows collapse.
        if (!TextUtils.isEmpty(item.getContent())){
            if (item.isExpanded()) {
                getAdapter().collapse(position);
            }else{
                getAdapter().expandAndCollapseOther(position);
            }
        }
    }
}
