/*
 * Binds menu entries from the item_me_menu layout, showing each entry's name and a price view only
 * for the VIP-price action. The first row also toggles its price status and price views from the
 * signed-in user's vipAmount, and updatePriceStatus rebinds just that row so a changed amount
 * shows.
 */
package com.sollario.doctor.me.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.common.db.entity.MenuEntity;
import com.sollario.doctor.common.utils.UserVoUtil;

public class MeMenuAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> {
    public MeMenuAdapter(){
        super(R.layout.item_me_menu);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MenuEntity menuEntity) {
        baseViewHolder.setText(R.id.tv_comment,menuEntity.getName());
        baseViewHolder.setGone(R.id.price, menuEntity.getActionType() != MenuEntity.ActionType.SET_VIP_PRICE);
        // Without user info, the two price views keep whatever visibility the layout or an earlier
        // binding left them with.
        if (null != UserVoUtil.getUserInfo()) {
            if (baseViewHolder.getAbsoluteAdapterPosition() == 0) {
                baseViewHolder.setGone(R.id.tv_price_status, !TextUtils.isEmpty(UserVoUtil.getUserInfo().getVipAmount()));
                baseViewHolder.setGone(R.id.tv_price, !TextUtils.isEmpty(UserVoUtil.getUserInfo().getVipAmount()));
            } else {
                baseViewHolder.setGone(R.id.tv_price_status, true);
                baseViewHolder.setGone(R.id.tv_price, true);
            }
        }
    }

    public void updatePriceStatus(){
        notifyItemChanged(0);
    }
}
