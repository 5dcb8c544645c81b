package com.sollario.doctor.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.PreRegistLv2;

import org.jetbrains.annotations.NotNull;

/**
 * Node provider for second-level rows, registered under view type 2.
 */
public class Level2Provider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pre_lv2;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode data) {
        PreRegistLv2 entity = (PreRegistLv2)data;
        String title = entity.getTitle();
        // An empty title hides the whole row. A non-empty title sets the visibility back to
        // VISIBLE, so a recycled holder that was hidden shows again for later non-empty rows.
        if(TextUtils.isEmpty(title)){
            holder.itemView.setVisibility(View.GONE);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_pre_lv2, title);
        }
    }
}
