/*
 * Lists assistants with a labelled name, a masked phone number and an avatar. Paging comes from
 * the load-more module that addLoadMoreModule supplies.
 */
package com.sollario.doctor.group.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sollario.doctor.R;
import com.sollario.doctor.base.UpLoadingMoudle;
import com.sollario.doctor.common.db.entity.AssisCerBean;
import com.sollario.doctor.image.ImageLoaderUtil;

import org.jetbrains.annotations.NotNull;

public class MyAssistantAdapter extends BaseQuickAdapter<AssisCerBean, BaseViewHolder> implements LoadMoreModule {

    public MyAssistantAdapter() {
        super(R.layout.item_assistant_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AssisCerBean item) {
        // Rows are recycled, so the action view's selected state is reset on every bind.
        holder.<TextView>getView(R.id.action).setSelected(false);
        ImageView avatarImg = holder.getView(R.id.img_avatar);
        // A missing name leaves just the label, so null never appears in the text.
        holder.setText(R.id.tv_name, "姓名：" + (TextUtils.isEmpty(item.getName()) ? "" : item.getName()));
        // Masks the middle four of eleven consecutive digits: 12345678901 becomes 123****8901.
        // Strings without such a run are shown unchanged.
        holder.setText(R.id.tv_phone, "绑定手机：" + (!TextUtils.isEmpty(item.getPhoneNumber()) ? item.getPhoneNumber().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : ""));
        ImageLoaderUtil.getInstance().loadImage(getContext(), item.getHeadImgUrl(), avatarImg);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new UpLoadingMoudle(baseQuickAdapter);
    }
}
