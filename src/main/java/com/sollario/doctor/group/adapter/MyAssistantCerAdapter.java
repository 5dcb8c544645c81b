/*
 * Lists assistants with name, masked phone and avatar, like MyAssistantAdapter but with its own
 * layout and no action view to reset. Load-more paging comes from UpLoadingMoudle.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.image.ImageLoaderUtil;

import org.jetbrains.annotations.NotNull;

public class MyAssistantCerAdapter extends BaseQuickAdapter<AssisCerBean, BaseViewHolder> implements LoadMoreModule {

    public MyAssistantCerAdapter() {
        super(R.layout.item_assistant_ver_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AssisCerBean item) {
        ImageView avatarImg = holder.getView(R.id.img_avatar);
        holder.setText(R.id.tv_name, "姓名：" + (TextUtils.isEmpty(item.getName()) ? "" : item.getName()));
        // Eleven consecutive digits are masked in the middle: 12345678901 is shown as 123****8901;
        // other input passes through unchanged.
        holder.setText(R.id.tv_phone, "绑定手机：" + (!TextUtils.isEmpty(item.getPhoneNumber()) ? item.getPhoneNumber().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : ""));
        ImageLoaderUtil.getInstance().loadImage(getContext(), item.getHeadImgUrl(), avatarImg);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
